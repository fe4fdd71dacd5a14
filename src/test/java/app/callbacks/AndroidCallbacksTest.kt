/*
 * Runs PluginCallbackTask against Android and library objects under Robolectric and checks what
 * each kind visibly does: effects completing, transition callbacks asked, bounds filled, values
 * handed to helpers, purchases logged once, an emoji font loaded and login answers recorded. Each
 * test builds its targets, runs one task per case with a kind number, and compares the results
 * gathered in seen or on the targets.
 */
package app.callbacks

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.graphics.Rect
import android.net.Uri
import android.os.*
import android.view.View
import android.webkit.*
import android.widget.FrameLayout
import androidx.fragment.app.*
import com.android.billingclient.api.*
import com.appsflyer.internal.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.tencent.qcloud.track.service.*
import emoji.EmojiFontLoader
import guard.FaultGuard
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi.*
import java.lang.reflect.Proxy
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.*
import kotlin.jvm.internal.Ref
import login.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import purchases.*
import support.*

@RunWith(RobolectricTestRunner::class)
class AndroidCallbacksTest {
    // One set-up Activity supplies the Context and views for every test.
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Gathers side effects in the order callbacks fire, for tests to compare.
    private val seen = ArrayList<Any?>()

    // Shorthand: builds a PluginCallbackTask from the four values and runs it.
    private fun run(target: Any?, argument: Any?, value: Any?, kind: Int) = PluginCallbackTask(target, argument, value, kind).run()

    @Test
    fun operationCompletesWithItsLastEffect() {
        val container = FrameLayout(activity)
        val child = View(activity).also { container.addView(it) }
        val operation = Operation(Fragment())
        val effects = List(2) { AnimationEffect(AnimationInfo(operation)) }
        // Two distinct effects, so the operation needs both to finish.
        operation.effects.addAll(effects)
        // After the first run one effect remains, so completeness reads false, then true after the
        // second.
        assertEquals(listOf(false, true), effects.map { run(container, child, it, 7); operation.isComplete })
    }

    @Test
    fun popAsksTheIncomingFragment() {
        fun operation(name: String) = Operation(object : Fragment() {
            override fun getEnterTransitionCallback() = null.also { seen.add(name) }
        })
        val (from, to) = operation("from") to operation("to")
        // A pop asks the to fragment for its enter transition callback.
        run(from, to, TransitionEffect(true), 8)
        // Without a pop the from fragment is asked instead.
        run(from, to, TransitionEffect(false), 8)
        assertEquals(listOf("to", "from"), seen)
    }

    @Test
    fun boundsOnScreenFillTheRect() {
        val view = View(activity)
        // The content view gets a fixed size of 100 by 50.
        activity.setContentView(view, FrameLayout.LayoutParams(100, 50))
        // Idling the main looper lets layout size and place the view.
        shadowOf(Looper.getMainLooper()).idle()
        val rect = Rect()
        run(object : FragmentTransitionImpl() {}, view, rect, 9)
        // The view sits at its parent's top-left corner, so the parent's screen position is its
        // origin.
        val (x, y) = IntArray(2).also { (view.parent as View).getLocationOnScreen(it) }
        // A parent at (0, 0), for instance, must give Rect(0, 0, 100, 50).
        assertEquals(Rect(x, y, x + 100, y + 50), rect)
    }

    @Test
    fun helpersGetWhatTheyAreHanded() {
        // Each helper below is handed one or two values and must keep them where the test can read
        // them back.
        val (intent, error, fields, job) = listOf(Intent("open"), Error(), mapOf("size" to 3), AFi1cSDK())
        val flyer = Triple(AFa1ySDK(), AFd1ySDK(), AFj1sSDK())
        val crashes = CrashlyticsCore()
        val tracks = BeaconTrackService() to ClsTrackService()
        run(flyer.first, null, intent, 10)
        run(flyer.second, error, "text", 11)
        // The Runnable adds 12 to seen if the helper runs it.
        run(flyer.third, job, Runnable { seen.add(12) }, 12)
        run(crashes, error, fields, 13)
        run(tracks.first, "upload", fields, 14)
        run(tracks.second, "download", fields, 15)
        // Each helper must hold exactly what it was handed, single values alone and pairs as
        // pairs.
        assertEquals(
            listOf(intent, error to "text", job, error to fields, "upload" to fields, "download" to fields),
            listOf(flyer.first.intent, flyer.second.handed, flyer.third.job, crashes.handed, tracks.first.handed, tracks.second.handed)
        )

        val firebase = FirebaseApp("default")
        val done = listOf(TaskCompletionSource<Void>(), TaskCompletionSource<Void>(), TaskCompletionSource<Boolean>())
        val plugins = Triple(FlutterFirebaseAnalyticsPlugin(), FlutterFirebaseCorePlugin(), FlutterFirebaseCrashlyticsPlugin())
        val app = GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp("default")
        val signIn = object : GeneratedAndroidFirebaseAuth.Result<Any> {
            override fun error(error: Throwable) {
                seen.add(error.message)
            }
        }
        run(plugins.first, "user", done[0], 20)
        // Passing true runs sign-in; with no user, its error callback adds the message to seen.
        run(app, signIn, true, 21)
        run(plugins.second, firebase, done[1], 22)
        run(plugins.third, done[2], firebase, 23)
        // The analytics plugin keeps the user id, and the other two keep the Firebase app.
        assertEquals(listOf("user", firebase, firebase), listOf(plugins.first.id, plugins.second.app, plugins.third.app))
        // Both Void sources must finish with null and the Boolean one with false.
        assertEquals(listOf(null, null, false).map { Result.success(it) }, done.map { it.result })

        val url = Uri.parse("https://example.com")
        // A dynamic proxy implements WebResourceRequest, returning url from every method called on
        // it.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> url }
        val certificate = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = "example.com"
            override fun getPort() = 443
            override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?) = Unit
            override fun ignore() = Unit
            // Only cancel records anything, so seen shows each time a client cancels.
            override fun cancel() {
                seen.add("cancelled")
            }
        }
        val clients = WebViewClientCompatImpl() to WebViewClientImpl()
        // Each client gets the certificate request and the resource request, in opposite order for
        // the two.
        run(clients.first, null, certificate, 24)
        run(clients.first, null, request, 25)
        run(clients.second, null, request, 26)
        run(clients.second, null, certificate, 27)
        // Sign-in takes a flag, and without one it is not even asked.
        assertThrows(NullPointerException::class.java) { run(app, signIn, null, 21) }
        // Expected order: the Runnable's 12, the sign-in error, two cancels, then each client's
        // kept url.
        assertEquals(listOf(12, "No user is signed in to default", "cancelled", "cancelled", url, url), seen + clients.toList().map { it.url })
    }

    @Test
    fun purchasesAreLoggedOnceUntilAFaultTurnsTheLoggerOff() {
        // Wraps the holder in a Ref.ObjectRef and runs kind 16 with the version and the Activity
        // as Context.
        fun logSubscriptions(holder: Any, version: BillingClientVersion) = run(Ref.ObjectRef<Any>().apply { element = holder }, version, activity, 16)
        fun client(json: String) = BillingClient().apply { purchases.add(Purchase(json)) }
        // Each wrapper logs twice, yet its single purchase may appear only once in the log.
        for (wrapper in listOf(LegacyBillingWrapper(client("1")), ModernBillingWrapper(client("2")))) {
            logSubscriptions(wrapper, wrapper.version)
            logSubscriptions(wrapper, wrapper.version)
        }
        // A holder that is not a wrapper makes the logger fail, which the next assertion expects
        // FaultGuard to record.
        logSubscriptions("not a wrapper", BillingClientVersion.V2_V4)
        assertTrue(FaultGuard.isDisabled(PurchaseAutoLogger::class.java))
        // Once disabled, even a new purchase "3" must not be logged.
        logSubscriptions(LegacyBillingWrapper(client("3")), BillingClientVersion.V2_V4)
        // Only the first two purchases reach the log, each once.
        assertEquals(listOf("1", "2"), ShadowLog.getLogsForTag(PurchaseLoggingTask.TAG).map { it.msg })
    }

    // Runs the font load on a one-thread pool and returns the single item the relay recorded.
    private fun loadEmojiFont(): Any? {
        val relay = object : ErrorRelay() {
            override fun onLoaded(data: ByteArray) {
                seen.add(data.toList())
            }

            override fun onFailed(throwable: Throwable) {
                seen.add(throwable.message)
            }
        }
        // Termination is awaited below, so the pool must be shut down once the answer is in.
        val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
        run(EmojiFontLoader(activity), relay, executor, 19)
        // Fails the test if the pool does not stop within five seconds.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        // single() also fails the test if the relay was called more or fewer than once.
        return seen.single()
    }

    @Test
    fun emojiFontComesFromTheSystemProvider() {
        // With no provider registered, the load fails with this message.
        assertEquals("EmojiCompat font provider not available on this device.", loadEmojiFont())
        val provider = ProviderInfo().apply {
            authority = "fonts"
            packageName = "fonts"
            name = "FontProvider"
            // The provider counts only with the system flag set.
            applicationInfo = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM }
        }
        shadowOf(activity.packageManager).addOrUpdateProvider(provider)
        // Registering the filter lets the font action query find the provider.
        shadowOf(activity.packageManager).addIntentFilterForProvider(ComponentName("fonts", "FontProvider"), IntentFilter(FontProviders.ACTION))
        // Bytes 1 and 2 back the content URI that the loader opens.
        shadowOf(activity.contentResolver).registerInputStream(Uri.parse("content://fonts"), byteArrayOf(1, 2).inputStream())
        // seen is cleared so that single() sees only the second load.
        seen.clear()
        assertEquals(listOf<Byte>(1, 2), loadEmojiFont())
    }

    // A good answer, a refusal and one with no token.
    private fun loginOutcomes(handler: LoginHandler, kind: Int) = listOf(
        Bundle().apply { putString("access_token", "token") },
        Bundle().apply {
            putString("error_type", "OAuth")
            putString("error_message", "refused")
            putInt("error_code", 190)
        },
        Bundle()
    ).map { answer ->
        val request = LoginRequest()
        // Each answer runs on a fresh request, whose four fields form one row of the result.
        run(handler, request, answer, kind)
        listOf(request.token, request.errorType, request.errorMessage, request.errorCode)
    }

    @Test
    fun loginAnswersEndOnTheRequest() {
        // A refusal keeps its code as the string "190", and a bundle with no token fails with the
        // prepare message.
        val expected = listOf(
            listOf("token", null, null, null),
            listOf(null, "OAuth", "refused", "190"),
            listOf(null, null, "The answer holds no access token", null)
        )
        // Both handlers must end the three answers in the same rows.
        assertEquals(expected, loginOutcomes(WebLoginHandler(), 28))
        assertEquals(expected, loginOutcomes(AppLoginHandler(), 29))
    }
}
