/*
 * Runs one notification poll per scheduled job on a worker thread, then queues the next job and an
 * alarm so polling continues after this run; a stopped job queues an earlier retry.
 */
package id.sch.sdit.alhilmi.lms

import android.app.job.JobParameters
import android.app.job.JobService
import java.util.concurrent.Executors

class NotificationPollJobService : JobService() {
    private val worker = Executors.newSingleThreadExecutor()

    override fun onStartJob(params: JobParameters?): Boolean {
        // The poll runs off the main thread, and returning true tells JobScheduler the job keeps
        // running until jobFinished is called.
        worker.execute {
            try {
                RealtimeNotificationEngine.pollOnce(applicationContext)
            } finally {
                // Reschedule the job and alarm fallbacks
                RealtimeNotificationEngine.scheduleJob(applicationContext, 10_000L)
                RealtimeNotificationEngine.scheduleAlarm(applicationContext, 20_000L)
                // Passing false asks for no retry, because the two schedule calls above already
                // queue the next run.
                params?.let { jobFinished(it, false) }
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        RealtimeNotificationEngine.scheduleJob(applicationContext, 8_000L)
        return true
    }

    override fun onDestroy() {
        // Lets a running poll finish, then ends the worker thread.
        worker.shutdown()
        super.onDestroy()
    }
}
