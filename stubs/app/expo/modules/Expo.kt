// Stand-in for the Expo classes this app calls; Expo's modules are not served as Maven artifacts.
// They keep what they are handed where a caller can see it, and do nothing more.
package expo.modules

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

object ApplicationLifecycleDispatcher {
    var application: Application? = null
    var configuration: Configuration? = null

    fun onApplicationCreate(application: Application) {
        this.application = application
    }

    /**
     * Ignores the application and only stores the configuration, whereas Expo's dispatcher
     * forwards it to module lifecycle listeners.
     */
    fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        configuration = newConfig
    }
}

class ExpoReactHost(val context: Context, val packages: List<ReactPackage>) : ReactHost

object ExpoReactHostFactory {
    fun getDefaultReactHost(context: Context, packages: List<ReactPackage>): ReactHost =
        ExpoReactHost(context, packages)
}
