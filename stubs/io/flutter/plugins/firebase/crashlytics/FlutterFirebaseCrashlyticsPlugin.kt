// Stand-in for FlutterFire Crashlytics: keeps the app; answers false, as nothing is collected.
package io.flutter.plugins.firebase.crashlytics

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class FlutterFirebaseCrashlyticsPlugin {
    var app: FirebaseApp? = null

    companion object {
        fun e(plugin: FlutterFirebaseCrashlyticsPlugin?, task: TaskCompletionSource<Boolean>?, app: FirebaseApp?) {
            plugin?.app = app
            task?.setResult(false)
        }
    }
}
