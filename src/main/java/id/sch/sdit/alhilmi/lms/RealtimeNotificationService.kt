/*
 * Foreground service that polls for notifications on its own scheduler thread, 8 seconds after
 * each poll ends. onCreate and onStartCommand both enter the foreground and call ensureExecutor,
 * so repeated starts reuse one live scheduler. Each poll requeues a JobScheduler job, and task
 * removal or destruction queues both a job and an alarm, so polling can resume after the service
 * stops.
 */
package id.sch.sdit.alhilmi.lms

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class RealtimeNotificationService : Service() {

    private var executor: ScheduledExecutorService? = null

    override fun onCreate() {
        super.onCreate()
        RealtimeNotificationEngine.ensureChannels(this)
        startSilentForeground()
        ensureExecutor()
    }

    private fun startSilentForeground() {
        try {
            val notificationIntent = Intent(this, MainActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Only API 26 and later accept a channel id; ensureChannels runs before this in
            // onCreate.
            val notification: Notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(this, "alhilmi-background-sync-v1")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Al-Hilmi LMS Aktif")
                    .setContentText("Memantau pengumuman & notifikasi akun secara real-time")
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build()
            } else {
                Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Al-Hilmi LMS Aktif")
                    .setContentText("Memantau pengumuman & notifikasi akun secara real-time")
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the data-sync service type is passed explicitly; reusing id 99101
                // makes repeat calls update the same notification.
                startForeground(99101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(99101, notification)
            }
        } catch (ignored: Throwable) {
            // Failures to enter the foreground are ignored
        }
    }

    private fun ensureExecutor() {
        // Returns early while a live scheduler exists, so the onStartCommand call that follows
        // onCreate reuses it.
        if (executor != null && !executor!!.isShutdown) return
        
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        // Fixed delay makes the 8 s wait start after each poll finishes, so polls never overlap;
        // the first poll runs 1 s after scheduling.
        scheduler.scheduleWithFixedDelay(
            {
                RealtimeNotificationEngine.pollOnce(applicationContext)
                // Keep the JobScheduler fallback queued
                RealtimeNotificationEngine.scheduleJob(applicationContext, 15_000)
            },
            1,
            8,
            TimeUnit.SECONDS
        )
        executor = scheduler
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startSilentForeground()
        ensureExecutor()
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Schedule restart fallbacks when the task is removed
        RealtimeNotificationEngine.scheduleJob(applicationContext, 3_000)
        RealtimeNotificationEngine.scheduleAlarm(applicationContext, 5_000)
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        try {
            // shutdownNow interrupts a running poll and drops the next scheduled one.
            executor?.shutdownNow()
        } catch (ignored: Throwable) {}
        executor = null
        
        RealtimeNotificationEngine.scheduleJob(applicationContext, 5_000)
        RealtimeNotificationEngine.scheduleAlarm(applicationContext, 8_000)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
