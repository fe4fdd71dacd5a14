// Stand-in for AppsFlyer: keeps the error and text.
package com.appsflyer.internal

class AFd1ySDK {
    var handed: Pair<Throwable?, String?>? = null

    companion object {
        fun c(sdk: AFd1ySDK?, error: Throwable?, text: String?) = sdk?.let { it.handed = error to text }
    }
}
