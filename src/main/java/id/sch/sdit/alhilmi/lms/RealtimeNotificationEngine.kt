/*
 * Fetches new LMS notifications with the stored base URL and token and posts each as an Android
 * notification. startAll creates both channels, starts RealtimeNotificationService, and queues a
 * job and an alarm to NotificationBootReceiver as fallbacks. pollOnce remembers the highest id
 * shown and asks only for later ones, so an item appears once across restarts.
 */
package id.sch.sdit.alhilmi.lms

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL

object RealtimeNotificationEngine {
    private const val SYNC_CHANNEL_ID = "alhilmi-background-sync-v1"
    private const val NOTIFICATION_CHANNEL_ID = "alhilmi-notifications-v1"
    private const val JOB_ID = 99102
    private const val ALARM_REQUEST_CODE = 99103

    // Written by the app's JavaScript layer at sign-in.
    private const val PREFS = "alhilmi_realtime"
    private const val KEY_API_BASE_URL = "api_base_url"
    private const val KEY_AUTH_TOKEN = "auth_token"
    /**
     * Highest item id already shown; it is 0 until the first successful poll, so that poll asks
     * for after=0 and gets everything the account can see.
     */
    private const val KEY_LAST_ID = "last_notification_id"

    fun ensureChannels(context: Context) {
        // Channels exist only from API 26; creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val sync = NotificationChannel(
            SYNC_CHANNEL_ID,
            "Sinkronisasi latar belakang",
            NotificationManager.IMPORTANCE_LOW
        )
        // No sound on the low-importance channel, so the ongoing sync notification stays silent.
        sync.setSound(null, null)
        manager.createNotificationChannel(sync)
        manager.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Pengumuman & notifikasi akun",
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    fun startAll(context: Context) {
        // Channels come first: on API 26+ the service's ongoing notification uses the sync
        // channel, which must exist before it is posted.
        ensureChannels(context)
        val intent = Intent(context, RealtimeNotificationService::class.java)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground within a few seconds, or
                // the system stops the app.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: IllegalStateException) {
            // Android 12+ refuses foreground starts from the background; the job and alarm below
            // keep polling until the app is opened again.
        }
        // Fallbacks in case the service is not running: the job may poll after 10 s, and the alarm
        // fires after 20 s.
        scheduleJob(context, 10_000L)
        scheduleAlarm(context, 20_000L)
    }

    /** One fixed job id, so each call replaces the pending job. */
    fun scheduleJob(context: Context, delayMs: Long) {
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, NotificationPollJobService::class.java))
            .setMinimumLatency(delayMs)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
        context.getSystemService(JobScheduler::class.java)!!.schedule(job)
    }

    /** One fixed request code, so each call replaces the pending alarm. */
    fun scheduleAlarm(context: Context, delayMs: Long) {
        // FLAG_UPDATE_CURRENT with the same request code and intent reuses the existing
        // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 or later.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_REQUEST_CODE,
            Intent(context, NotificationBootReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, and wakes the device. A
        // 20 000 ms delay set at elapsed 100 000 fires at 120 000 or somewhat later.
        context.getSystemService(AlarmManager::class.java)!!.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + delayMs,
            pendingIntent
        )
    }

    /**
     * Shows each notification above the last id seen, once. Synchronized so that the service, the
     * job and the receiver never show one item twice; never throws, so the service keeps its runs.
     */
    @Synchronized
    fun pollOnce(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Without a stored URL or token, nothing is requested and the last id stays as it was.
        val baseUrl = prefs.getString(KEY_API_BASE_URL, null) ?: return
        val token = prefs.getString(KEY_AUTH_TOKEN, null) ?: return
        val lastId = prefs.getLong(KEY_LAST_ID, 0L)
        try {
            val connection = URL("$baseUrl/api/notifications?after=$lastId").openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("Authorization", "Bearer $token")
            // Any status but 200, such as 401 for a blank token, ends the poll with nothing shown.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return
            val body = JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
            // Read whole before any is shown, so a malformed body shows nothing.
            val items = (0 until body.length()).map { body.getJSONObject(it) }
                .map { Triple(it.getLong("id"), it.getString("title"), it.getString("body")) }
                .filter { it.first > lastId }
            for ((id, title, text) in items) show(context, id, title, text)
            // Stores the largest id, not the last one listed: if ids 3 and 2 are shown, it saves
            // 3. An empty list leaves the stored id untouched.
            items.maxOfOrNull { it.first }?.let { prefs.edit().putLong(KEY_LAST_ID, it).apply() }
        } catch (e: Exception) {
            // Network errors and malformed answers leave the last id as it was, for the next poll.
        }
    }

    private fun show(context: Context, id: Long, title: String, text: String) {
        // A request code per item keeps each notification's tap intent a separate PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            id.toInt(),
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel constructor exists only from API 26; older versions have no channels.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting under the item's id means a repeat of the same item replaces its notification
        // instead of adding another.
        context.getSystemService(NotificationManager::class.java)!!.notify(id.toInt(), notification)
    }
}
