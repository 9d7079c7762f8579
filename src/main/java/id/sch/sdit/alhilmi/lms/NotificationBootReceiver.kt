package id.sch.sdit.alhilmi.lms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.Executors

class NotificationBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context nothing is polled or scheduled.
        context ?: return

        val appContext = context.applicationContext
        // onReceive runs on the main thread, so the one-off poll runs on its own thread; shutdown
        // ends that thread after the poll.
        Executors.newSingleThreadExecutor().apply {
            execute {
                RealtimeNotificationEngine.pollOnce(appContext)
            }
            shutdown()
        }

        RealtimeNotificationEngine.startAll(appContext)
    }
}
