// Stand-in for FlutterFire auth: no user is signed in here.
package io.flutter.plugins.firebase.auth

class FlutterFirebaseAuthUser {
    companion object {
        fun F(app: GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?, result: GeneratedAndroidFirebaseAuth.Result<*>?, forceRefresh: Boolean) =
            result?.error(IllegalStateException("No user is signed in to ${app?.appName}"))
    }
}
