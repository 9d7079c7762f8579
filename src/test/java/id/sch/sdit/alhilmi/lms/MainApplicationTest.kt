/*
 * Checks that creating MainApplication under Robolectric hands the app to the React Native and
 * Expo entry points, starts the polling service, and queues exactly one job and one alarm. It also
 * checks that MainActivity and configuration changes reach them.
 */
package id.sch.sdit.alhilmi.lms

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.res.Configuration
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun launchBootsReactNativeAndExpoAndStartsPolling() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertEquals("Al-Hilmi LMS", app.getString(R.string.app_name))
        assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
        // These React Native and Expo classes only record what they are given, so these checks
        // show the app passed itself in while being created.
        assertSame(app, ReactNativeApplicationEntryPoint.loadedContext)
        assertSame(app, ApplicationLifecycleDispatcher.application)

        assertEquals(
            RealtimeNotificationService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className
        )
        // Exactly one job: the engine's fixed job id means any rescheduling replaces the earlier
        // one.
        assertEquals(1, app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.size)
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)!!).peekNextScheduledAlarm())

        // setup() runs onCreate, where ReactActivity reads reactHost from the application.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.reactHost is ExpoReactHost)

        // A copy is passed, so assertSame proves this very object reached the dispatcher, not
        // merely the app's current configuration.
        val configuration = Configuration(app.resources.configuration)
        app.onConfigurationChanged(configuration)
        assertSame(configuration, ApplicationLifecycleDispatcher.configuration)
    }
}
