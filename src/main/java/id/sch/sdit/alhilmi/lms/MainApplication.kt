/*
 * Sets up the React Native host and app-wide startup. The host is built from the generated package
 * list on first access. onCreate sets the New Architecture release level, loads React Native and
 * sends the create event to Expo lifecycle listeners, then starts background notification polling.
 */
package id.sch.sdit.alhilmi.lms

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

    /**
     * Built once, on the first read of reactHost, so the package list is not assembled until the
     * host is needed.
     */
    private val reactHostLazy: ReactHost by lazy {
        ExpoReactHostFactory.getDefaultReactHost(
            applicationContext,
            PackageList(this).packages
        )
    }

    override val reactHost: ReactHost
        get() = reactHostLazy

    override fun onCreate() {
        super.onCreate()

        // Set the New Architecture release level, falling back to STABLE
        val releaseLevel = try {
            // The string upper-cases to "STABLE", so valueOf matches whenever that constant
            // exists; the catch covers only the case where it does not.
            ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
            ReleaseLevel.STABLE
        }
        // Assigned before loadReactNative(this) runs.
        DefaultNewArchitectureEntryPoint.releaseLevel = releaseLevel
        
        loadReactNative(this)
        ApplicationLifecycleDispatcher.onApplicationCreate(this)

        // Start background notification polling on app launch
        RealtimeNotificationEngine.startAll(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
    }
}
