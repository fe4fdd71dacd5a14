/*
 * Defers many unrelated callbacks behind one Runnable. The creator fills three untyped slots and
 * an integer kind, and run casts the slots to the types that kind expects before acting. The
 * branches update a media period queue and a session handle, poll on a timer, and send credential,
 * DNS and log requests over Flutter message channels. Others make presigned URLs, run fragment
 * transition steps, query purchases through reflective proxies, load emoji fonts, finish logins or
 * pass the slots straight to helpers. No state is kept between runs, and a slot whose runtime type
 * does not fit the kind throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.AnimationEffect
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.Operation
import androidx.fragment.app.TransitionEffect

import collect.FrozenList
import collect.FrozenListBuilder
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1ySDK
import com.appsflyer.internal.AFi1cSDK
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.tencent.cos.xml.CosXmlBaseService
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.PresignedUrlRequest
import com.tencent.qcloud.core.auth.STSCredentialScope
import com.tencent.qcloud.core.logger.LogCategory
import com.tencent.qcloud.core.logger.LogEntity
import com.tencent.qcloud.core.logger.LogLevel
import com.tencent.qcloud.track.service.BeaconTrackService
import com.tencent.qcloud.track.service.ClsTrackService
import cosplugin.ChannelReply
import cosplugin.CosMessageCodec
import cosplugin.CosPluginHost
import cosplugin.CredentialScopeMessage
import cosplugin.LatchReply
import cosplugin.LogCategoryMessage
import cosplugin.LogEntityMessage
import cosplugin.LogLevelMessage
import cosplugin.PendingResult
import cosplugin.ScopeCredentialProvider
import emoji.EmojiFontLoader
import guard.FaultGuard

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Timer
import java.util.concurrent.ThreadPoolExecutor

import kotlin.jvm.internal.Ref

import loading.FontMetadataLoader
import loading.LoadCallbackRelay
import login.AppLoginHandler
import login.LoginRequest
import login.WebLoginHandler
import polling.StatusPoller
import proxy.ProxyHandler
import purchases.BillingClientVersion
import purchases.BillingClientWrapper
import purchases.LegacyBillingWrapper
import purchases.LegacyPurchaseHandler
import purchases.ModernBillingWrapper
import purchases.ProductType
import purchases.PurchaseAutoLogger
import purchases.PurchaseLoggingTask
import purchases.Reflection
import replies.LoggedReply
import sdk.SdkException
import sdk.ServiceException
import session.SessionEntry
import session.SessionHolder
import session.SessionState
import source.PeriodId
import support.ErrorRelay
import support.FontProviders
import sync.ResultLatch
import tasks.PollingTask
import tracking.PeriodQueueTracker

/** Runs one of several deferred callbacks, chosen by [kind], against [target], [argument] and [value]. */
class PluginCallbackTask(
    val target: Any?,
    val argument: Any?,
    val value: Any?,
    val kind: Int
) : Runnable {

    /**
     * Kinds 0 through 28 each have their own case, and every other value, including negative ones,
     * falls into the last branch, which treats the slots as an app login request. Nothing is
     * returned, so results leave only through the objects in the slots or through the replies and
     * callbacks they build.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: target owns the queue, argument is a builder of period ids and value is
                // the reading period; the builder is built once here and the result copied into
                // the tracker.
                val host = target as PeriodQueue
                val periods = (argument as FrozenListBuilder).build()
                val shell = host.analyticsCollector
                // A missing player throws here, before the tracker's queue is touched.
                val core = shell.player!!
                val mgr = shell.queueTracker
                mgr.queue = FrozenList.copyOf(periods)
                // With an empty list the playing and reading periods keep their old values and
                // value is never read; otherwise the first id becomes the playing period, so
                // periods [p0, p1] give playing p0.
                if (!periods.isEmpty()) {
                    mgr.playingPeriod = periods.get(0) as PeriodId
                    mgr.readingPeriod = value as PeriodId
                }
                // The current player period is looked up only when the tracker has none, so an
                // existing one survives a queue change; the lookup uses the queue and playing
                // period just stored.
                if (mgr.currentPlayerPeriod == null) {
                    mgr.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
                        core,
                        mgr.queue,
                        mgr.playingPeriod,
                        mgr.period
                    )
                }
                // Timelines are refreshed last so that they see the queue and periods set above.
                mgr.updateTimelines(core.currentTimeline())
            }

            // Kind 1: argument becomes the current id and value is the session entry whose handle
            // gets stored.
            1 -> {
                val win = (target as SessionHolder).task
                val query = argument as String
                val state = win.target as SessionState
                state.currentId = query
                val conn = value as SessionEntry
                val row = conn.handle()
                val store = state.controller
                // A null handle leaves the registry and dirty flag untouched, but the refresh
                // below runs either way.
                if (row != null) {
                    // The handle goes into the slot at the entry's own index, replacing whatever
                    // was there.
                    store.registry.handles.byIndex[conn.index()] = row
                    store.dirty = true
                }
                store.refresh()
            }

            2 -> {
                val poller = target as StatusPoller
                // Kind 2: the new timer is also handed to the polling task, so the task can cancel
                // the timer that drives it.
                val timer = Timer()
                val queue = argument as String
                val batch = value as String
                // The first run comes 100 ms after scheduling and then every 500 ms, so runs fall
                // at about 100, 600 and 1100 ms until the timer is cancelled.
                timer.schedule(
                    PollingTask(poller, queue, batch, timer, 2),
                    100L,
                    500L
                )
            }

            3 -> {
                // Kind 3: turns the scope array in argument into channel messages and asks the
                // Flutter side for credentials; value is the latch that the answer fills.
                val provider = target as ScopeCredentialProvider
                val creds = ArrayList<CredentialScopeMessage>()
                val scopes = argument as Array<STSCredentialScope>?
                if (scopes != null && scopes.size > 0) {
                    for (sc in scopes) {
                        val action = sc.action
                        val region = sc.region
                        val bucket = sc.bucket
                        val prefix = sc.prefix
                        val message = CredentialScopeMessage()
                        // Action and region must be present, and a missing one throws before
                        // anything is sent; bucket and prefix may be null.
                        if (action == null) {
                            throw IllegalStateException("Nonnull field \"action\" is null.")
                        }
                        message.action = action
                        if (region == null) {
                            throw IllegalStateException("Nonnull field \"region\" is null.")
                        }
                        message.region = region
                        message.bucket = bucket
                        message.prefix = prefix
                        creds.add(message)
                    }
                }
                // The channel reply wraps this latch reply, so the Flutter answer reaches the
                // waiting latch.
                val cont = LatchReply(value as ResultLatch, 0)
                val api = provider.flutterApi
                val codec = CosMessageCodec.INSTANCE
                val messenger: BinaryMessenger = api.messenger
                val channel = BasicMessageChannel<Any?>(
                    messenger,
                    "dev.flutter.pigeon.FlutterCosApi.fetchScopeLimitCredentials",
                    codec
                )
                // The whole credential list is one argument, so the channel receives a one-element
                // list that holds the list.
                val args = Collections.singletonList(creds)
                channel.send(ArrayList<Any?>(args), ChannelReply(cont, 2))
            }

            4 -> {
                // Kind 4: value carries the list of reply values and the reply object; the
                // presigned URL is computed right away on whatever thread runs this task.
                val client: CosXmlBaseService = target as CosXmlService
                val req = argument as PresignedUrlRequest
                val out = value as PendingResult
                try {
                    val link = client.getPresignedURL(req)
                    val arr = out.values
                    // The URL is inserted at index 0 and existing values shift back, so [a]
                    // becomes [url, a].
                    arr.add(0, link)
                    out.reply.reply(arr)
                } catch (ex: CosXmlClientException) {
                    // A client exception is printed and then sent back wrapped, so the caller
                    // still gets one reply; other exception types are not caught here.
                    ex.printStackTrace()
                    out.reply.reply(ErrorRelay.wrap(ex))
                }
            }

            5 -> {
                // Kind 5: converts a storage log entity into its channel message and sends it to
                // the Flutter onLog handler, with value passed as a Long.
                val sink = target as CosPluginHost
                val record = argument as LogEntity
                val stamp = record.timestamp
                val lvl: LogLevel = record.level
                // Any level other than DEBUG, INFO, WARN and ERROR maps to VERBOSE, and any
                // category other than RESULT, NETWORK, PROBE and ERROR maps to PROCESS.
                val lvlOut =
                    if (lvl == LogLevel.DEBUG) LogLevelMessage.DEBUG
                    else if (lvl == LogLevel.INFO) LogLevelMessage.INFO
                    else if (lvl == LogLevel.WARN) LogLevelMessage.WARN
                    else if (lvl == LogLevel.ERROR) LogLevelMessage.ERROR
                    else LogLevelMessage.VERBOSE
                val cat: LogCategory = record.category
                val catOut =
                    if (cat == LogCategory.RESULT) LogCategoryMessage.RESULT
                    else if (cat == LogCategory.NETWORK) LogCategoryMessage.NETWORK
                    else if (cat == LogCategory.PROBE) LogCategoryMessage.PROBE
                    else if (cat == LogCategory.ERROR) LogCategoryMessage.ERROR
                    else LogCategoryMessage.PROCESS
                val tag = record.tag
                val msg = record.message
                val thr = record.threadName
                val extra = record.extras
                var err: String? = null
                // Only the throwable's string form crosses the channel; with no throwable the
                // field stays null.
                if (record.throwable != null) err = record.throwable.toString()
                val payload = LogEntityMessage()
                payload.timestamp = stamp
                if (lvlOut == null) {
                    throw IllegalStateException("Nonnull field \"level\" is null.")
                }
                payload.level = lvlOut
                if (catOut == null) {
                    throw IllegalStateException("Nonnull field \"category\" is null.")
                }
                payload.category = catOut
                // Tag, message and thread name are required, and a null one throws before sending;
                // extras and throwable may be null.
                if (tag == null) {
                    throw IllegalStateException("Nonnull field \"tag\" is null.")
                }
                payload.tag = tag
                if (msg == null) {
                    throw IllegalStateException("Nonnull field \"message\" is null.")
                }
                payload.message = msg
                if (thr == null) {
                    throw IllegalStateException("Nonnull field \"threadName\" is null.")
                }
                payload.threadName = thr
                payload.extras = extra
                payload.throwable = err
                val api = sink.flutterApi
                val logReply = LoggedReply(7)
                val codec = CosMessageCodec.INSTANCE
                val messenger: BinaryMessenger = api.messenger
                val channel = BasicMessageChannel<Any?>(
                    messenger,
                    "dev.flutter.pigeon.FlutterCosApi.onLog",
                    codec
                )
                // The order is fixed: the Long from value comes first, then the payload.
                val args = Arrays.asList<Any?>(value as Long?, payload)
                channel.send(ArrayList<Any?>(args), LoggedReply(logReply, 25))
            }

            6 -> {
                // Kind 6: forwards the host name in argument to the Flutter fetchDns handler and
                // fills the latch in value through the wrapped reply.
                val bridge = (target as CosPluginHost).flutterApi
                val dnsCont = LatchReply(value as ResultLatch, 1)
                val codec = CosMessageCodec.INSTANCE
                val messenger: BinaryMessenger = bridge.messenger
                val channel = BasicMessageChannel<Any?>(
                    messenger,
                    "dev.flutter.pigeon.FlutterCosApi.fetchDns",
                    codec
                )
                val args = Collections.singletonList(argument as String?)
                channel.send(ArrayList<Any?>(args), CallbackTask(dnsCont, 16))
            }

            7 -> {
                val container = target as ViewGroup
                val effect = value as AnimationEffect
                // The view transition is ended on the container before the call on effect runs.
                container.endViewTransition(argument as View)
                // The effect's own operation is told this effect has finished, after the container
                // has stopped holding the view as transitioning.
                effect.animationInfo.operation.completeEffect(effect)
            }

            8 -> {
                // Kind 8: on a pop the fragment from argument is used, otherwise the fragment from
                // target.
                val effect = value as TransitionEffect
                val fromFrag = (target as Operation).fragment
                val toFrag = (argument as Operation).fragment
                val backwards = effect.isPop
                if (backwards) {
                    toFrag.getEnterTransitionCallback()
                } else {
                    fromFrag.getEnterTransitionCallback()
                }
            }

            9 -> {
                target as FragmentTransitionImpl
                // Kind 9: fills the Rect in value with the on-screen bounds of the view in
                // argument.
                val rect = value as Rect
                FragmentTransitionImpl.getBoundsOnScreen(argument as View?, rect)
            }

            10 -> {
                // Kinds 10 through 15 only cast the slots and pass them to static helpers in each
                // helper's parameter order, so changing what a slot holds means changing whoever
                // creates the task too.
                val intent = value as Intent?
                AFa1ySDK.h(target as AFa1ySDK?, argument as Context?, intent)
            }

            11 -> {
                val error = argument as Throwable?
                val text = value as String?
                AFd1ySDK.c(target as AFd1ySDK?, error, text)
            }

            12 -> {
                val job = value as Runnable?
                AFj1sSDK.d(target as AFj1sSDK?, argument as AFi1cSDK?, job)
            }

            13 -> {
                val tags = value as Map<*, *>?
                CrashlyticsCore.i(target as CrashlyticsCore?, argument as Throwable?, tags)
            }

            14 -> {
                val fields = value as Map<String, Any?>?
                BeaconTrackService.a(target as BeaconTrackService?, argument as String?, fields)
            }

            15 -> {
                val data = value as Map<String, Any?>?
                ClsTrackService.a(target as ClsTrackService?, argument as String?, data)
            }

            16 -> {
                // Kind 16: the ref's element must already hold a billing client wrapper when this
                // runs; subscriptions are queried and the results go to a logging task built from
                // the version and context.
                val holder = target as Ref.ObjectRef<*>
                val version = argument as BillingClientVersion
                val ctx = value as Context
                // If the guard has disabled the logger class nothing happens; a throwable from the
                // query is passed to the guard for that class and does not escape run.
                if (!FaultGuard.isDisabled(PurchaseAutoLogger::class.java)) {
                    try {
                        (holder.element as BillingClientWrapper).queryPurchases(
                            ProductType.SUBS,
                            PurchaseLoggingTask(version, ctx, 1)
                        )
                    } catch (e: Throwable) {
                        FaultGuard.handle(e, PurchaseAutoLogger::class.java)
                    }
                }
            }

            17 -> {
                // Kind 17: builds a dynamic proxy for a listener interface known only at runtime,
                // and its calls go to a handler holding the wrapper, the product type and the
                // signal runnable.
                val core = target as LegacyBillingWrapper
                val productType = argument as ProductType
                val signal = value as Runnable
                if (!FaultGuard.isDisabled(LegacyBillingWrapper::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            core.listenerClass.classLoader,
                            arrayOf<Class<*>>(core.listenerClass),
                            LegacyPurchaseHandler(core, productType, signal)
                        )
                        val clientClass = core.clientClass
                        val caller: Method = core.queryMethod
                        var client: Any? = null
                        // The client stays null when the guard has disabled this wrapper instance
                        // or its getter throws, and the query is still invoked with that null
                        // receiver.
                        if (!FaultGuard.isDisabled(core)) {
                            try {
                                client = core.client
                            } catch (e: Throwable) {
                                FaultGuard.handle(e, core)
                            }
                        }
                        // The product type goes to the billing method as productType.type, not as the
                        // enum itself.
                        Reflection.invoke(clientClass, caller, client, productType.type, listener)
                    } catch (e: Throwable) {
                        // Failures anywhere in the branch, proxy creation included, go to the
                        // guard keyed by the wrapper class, so nothing is thrown out of run here.
                        FaultGuard.handle(e, LegacyBillingWrapper::class.java)
                    }
                }
            }

            18 -> {
                // Kind 18: like kind 17, but the query takes a params object built from the
                // product type instead of the raw type value.
                val ctrl = target as ModernBillingWrapper
                val productType = argument as ProductType
                val signal = value as Runnable
                if (!FaultGuard.isDisabled(ModernBillingWrapper::class.java)) {
                    try {
                        val classLoader = ctrl.listenerClass.classLoader
                        val interfaces = arrayOf<Class<*>>(ctrl.listenerClass)
                        val args = arrayOf<Any?>(productType, signal)
                        // The proxy handler gets productType and signal as a two-element array, in
                        // that order.
                        val listener = Proxy.newProxyInstance(classLoader, interfaces, ProxyHandler(ctrl, args))
                        val clientClass = ctrl.clientClass
                        val handle: Method = ctrl.queryMethod
                        val client: Any?
                        if (!FaultGuard.isDisabled(ctrl)) {
                            client = try {
                                ctrl.client
                            } catch (e: Throwable) {
                                FaultGuard.handle(e, ctrl)
                                null
                            }
                        } else {
                            client = null
                        }
                        val builderClass = ctrl.paramsBuilderClass
                        var params: Any? = null
                        if (!FaultGuard.isDisabled(ctrl)) {
                            try {
                                // The builder chain is fixed: create a builder from the params
                                // class, set the type, then build; if any step throws or the guard
                                // is off for this wrapper, params stays null and the query still
                                // runs.
                                val builder = Reflection.invoke(ctrl.paramsClass, ctrl.newBuilderMethod, null)
                                val typedBuilder = Reflection.invoke(builderClass, ctrl.setProductTypeMethod, builder, productType.type)
                                params = Reflection.invoke(builderClass, ctrl.buildMethod, typedBuilder)
                            } catch (e: Throwable) {
                                FaultGuard.handle(e, ctrl)
                            }
                        }
                        Reflection.invoke(clientClass, handle, client, params, listener)
                    } catch (e: Throwable) {
                        FaultGuard.handle(e, ModernBillingWrapper::class.java)
                    }
                }
            }

            19 -> {
                // Kind 19: finds a font provider config for the loader's context and starts
                // loading on the executor given in value.
                val fontLoader = target as EmojiFontLoader
                val cfg = argument as ErrorRelay
                val exec = value as ThreadPoolExecutor
                try {
                    val config = FontProviders.find(fontLoader.context)
                    // A device with no provider is turned into an exception, so it takes the same
                    // failure path as any other error.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // The cast throws if the loader has another type, and that also ends in the
                    // catch block.
                    val loader = config.loader as FontMetadataLoader
                    // The executor is set under the loader's lock before loading starts, so the
                    // load picks it up.
                    synchronized(loader.lock) {
                        loader.executor = exec
                    }
                    config.loader.load(LoadCallbackRelay(cfg, exec))
                } catch (e: Throwable) {
                    // On any failure the relay is told first and then the executor is shut down,
                    // so its threads do not outlive a load that never started.
                    cfg.onFailed(e)
                    exec.shutdown()
                }
            }

            20 -> {
                val cont = value as TaskCompletionSource<Void>?
                FlutterFirebaseAnalyticsPlugin.d(target as FlutterFirebaseAnalyticsPlugin?, argument as String?, cont)
            }

            21 -> {
                // Unlike the neighbouring pass-through kinds, value is cast to a non-null Boolean,
                // so a null value throws here.
                val last = value as Boolean
                FlutterFirebaseAuthUser.F(
                    target as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?,
                    argument as GeneratedAndroidFirebaseAuth.Result<*>?,
                    last
                )
            }

            22 -> {
                val cont = value as TaskCompletionSource<Void>?
                FlutterFirebaseCorePlugin.n(target as FlutterFirebaseCorePlugin?, argument as FirebaseApp?, cont)
            }

            23 -> {
                // In kind 23 the completion source comes from argument and the app from value, the
                // reverse of kind 22's slot order.
                val cont = argument as TaskCompletionSource<Boolean>?
                val app = value as FirebaseApp?
                FlutterFirebaseCrashlyticsPlugin.e(target as FlutterFirebaseCrashlyticsPlugin?, cont, app)
            }

            24 -> {
                val req = value as ClientCertRequest?
                WebViewClientProxyApi.WebViewClientCompatImpl.p(
                    target as WebViewClientProxyApi.WebViewClientCompatImpl?,
                    argument as WebView?,
                    req
                )
            }

            25 -> {
                val req = value as WebResourceRequest?
                WebViewClientProxyApi.WebViewClientCompatImpl.A(
                    target as WebViewClientProxyApi.WebViewClientCompatImpl?,
                    argument as WebView?,
                    req
                )
            }

            26 -> {
                val req = value as WebResourceRequest?
                WebViewClientProxyApi.WebViewClientImpl.s(
                    target as WebViewClientProxyApi.WebViewClientImpl?,
                    argument as WebView?,
                    req
                )
            }

            27 -> {
                val cert = value as ClientCertRequest?
                WebViewClientProxyApi.WebViewClientImpl.j(
                    target as WebViewClientProxyApi.WebViewClientImpl?,
                    argument as WebView?,
                    cert
                )
            }

            28 -> {
                // Kind 28: prepares the web login, then reports the bundle on success or the SDK
                // exception with a null bundle on failure.
                val handler = target as WebLoginHandler
                val env = argument as LoginRequest
                val arg = value as Bundle
                try {
                    handler.prepare(env, arg)
                    // complete is inside the try, so an SdkException thrown by complete itself
                    // leads to a second complete call carrying that exception.
                    handler.complete(env, arg, null)
                } catch (fail: SdkException) {
                    handler.complete(env, null, fail)
                }
            }

            else -> {
                // Default branch: the same prepare step, but success and failure go to separate
                // handler methods.
                val handler = target as AppLoginHandler
                val env = argument as LoginRequest
                val arg = value as Bundle
                try {
                    handler.prepare(env, arg)
                    handler.succeed(env, arg)
                } catch (pre: ServiceException) {
                    val code = pre.error
                    // A ServiceException is caught first and reports its error type, its message
                    // and its code as a string, so code 400 becomes "400"; any other SdkException
                    // reports only its message, with null type and code.
                    handler.fail(env, code.errorType, code.errorMessage(), code.errorCode.toString())
                } catch (err: SdkException) {
                    handler.fail(env, null, err.message, null)
                }
            }
        }
    }
}
