// Stand-in for AppsFlyer: takes the job, then runs the follow-up.
package com.appsflyer.internal

class AFj1sSDK {
    var job: AFi1cSDK? = null

    companion object {
        fun d(sdk: AFj1sSDK?, job: AFi1cSDK?, then: Runnable?) {
            sdk?.job = job
            then?.run()
        }
    }
}
