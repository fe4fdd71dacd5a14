// Stand-in for FlutterFire auth's channel types.
package io.flutter.plugins.firebase.auth

class GeneratedAndroidFirebaseAuth {
    class AuthPigeonFirebaseApp(val appName: String)

    interface Result<T> {
        fun error(error: Throwable)
    }
}
