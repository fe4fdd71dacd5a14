// Stand-in for AppsFlyer: keeps the intent.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1ySDK {
    var intent: Intent? = null

    companion object {
        fun h(sdk: AFa1ySDK?, context: Context?, intent: Intent?) = sdk?.let { it.intent = intent }
    }
}
