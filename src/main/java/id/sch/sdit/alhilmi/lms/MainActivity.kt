/*
 * Hosts the React screen named "main"; tapped poll notifications open this activity.
 */
package id.sch.sdit.alhilmi.lms

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {

    /** The name of the main component that the JavaScript bundle registers. */
    override fun getMainComponentName(): String = "main"
}
