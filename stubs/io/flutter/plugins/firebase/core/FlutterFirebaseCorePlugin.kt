// Stand-in for FlutterFire core: keeps the app, completes the task.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class FlutterFirebaseCorePlugin {
    var app: FirebaseApp? = null

    companion object {
        fun n(plugin: FlutterFirebaseCorePlugin?, app: FirebaseApp?, task: TaskCompletionSource<Void>?) {
            plugin?.app = app
            task?.setResult(null)
        }
    }
}
