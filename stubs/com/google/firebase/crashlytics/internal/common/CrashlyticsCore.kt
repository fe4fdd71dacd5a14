// Stand-in for Crashlytics: keeps the non-fatal and its keys.
package com.google.firebase.crashlytics.internal.common

class CrashlyticsCore {
    var handed: Pair<Throwable?, Map<*, *>?>? = null

    companion object {
        fun i(core: CrashlyticsCore?, error: Throwable?, keys: Map<*, *>?) = core?.let { it.handed = error to keys }
    }
}
