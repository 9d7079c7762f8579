// Stand-in for React Native's release levels: only the one this app names.
package com.facebook.react.common

enum class ReleaseLevel { STABLE }
