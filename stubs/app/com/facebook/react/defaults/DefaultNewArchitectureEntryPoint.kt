// Stand-in for React Native's New Architecture entry point: keeps the release level it is given.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
    var releaseLevel: ReleaseLevel? = null
}
