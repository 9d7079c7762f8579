/*
 * Manual runner that drives the app against a live LMS under Robolectric and prints each new
 * notification for a set number of seconds.
 */
package id.sch.sdit.alhilmi.lms

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start, outside the test run: does the host's part and no more. Robolectric creates
 * MainApplication from the manifest; this stores the settings as the sign-in would, creates the
 * service that MainApplication asked for, and prints each notification the app shows while it polls.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes before the service starts. Without -Dlms.token the token is null, so
        // every poll returns before sending any request.
        app.getSharedPreferences("alhilmi_realtime", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", System.getProperty("lms.url", "http://127.0.0.1:8080"))
            .putString("auth_token", System.getProperty("lms.token"))
            .commit()
        // Replays the intent that app creation started; startCommand(0, 1) delivers it with no
        // flags and start id 1.
        val service = Robolectric.buildService(RealtimeNotificationService::class.java, shadowOf(app).nextStartedService)
            .create()
            .startCommand(0, 1)
        val printed = HashSet<Int>()
        // The default run is 20 s: end is now plus 1000 × 20 ms.
        val end = System.currentTimeMillis() + 1000 * System.getProperty("lms.seconds", "20").toLong()
        while (System.currentTimeMillis() < end) {
            for (shown in app.getSystemService(NotificationManager::class.java)!!.activeNotifications) {
                val extras = shown.notification.extras
                // add returns false for an id already printed, and a poll notification's id is its
                // item id, so each item prints once.
                if (printed.add(shown.id)) {
                    println("${extras.getCharSequence(Notification.EXTRA_TITLE)}: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
                }
            }
            Thread.sleep(200)
        }
        service.destroy()
    }
}
