// Stand-in for React Native's Android classes that this app calls. React Native's runtime (its JS
// engine, renderer and JNI libraries) cannot load on the JVM under Robolectric: these keep what they
// are handed where a caller can see it, and do nothing more.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View

interface ReactPackage

interface ReactHost

interface ReactApplication {
    val reactHost: ReactHost
}

/** The packages that autolinking lists; this app links none. */
class PackageList(val application: Application) {
    val packages: List<ReactPackage> = emptyList()
}

object ReactNativeApplicationEntryPoint {
    var loadedContext: Context? = null

    /**
     * Only records the context, whereas React Native's own entry point loads its native libraries
     * here.
     */
    fun loadReactNative(context: Context) {
        loadedContext = context
    }
}

/** Gets the host from its ReactApplication, as the real one does, and shows a plain empty view. */
abstract class ReactActivity : Activity() {
    lateinit var reactHost: ReactHost

    protected open fun getMainComponentName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactHost = (application as ReactApplication).reactHost
        setContentView(View(this))
    }
}
