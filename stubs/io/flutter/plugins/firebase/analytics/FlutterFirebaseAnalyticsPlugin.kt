// Stand-in for FlutterFire analytics: keeps the id, completes the task.
package io.flutter.plugins.firebase.analytics

import com.google.android.gms.tasks.TaskCompletionSource

class FlutterFirebaseAnalyticsPlugin {
    var id: String? = null

    companion object {
        fun d(plugin: FlutterFirebaseAnalyticsPlugin?, id: String?, task: TaskCompletionSource<Void>?) {
            plugin?.id = id
            task?.setResult(null)
        }
    }
}
