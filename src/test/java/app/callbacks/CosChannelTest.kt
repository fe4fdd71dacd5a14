/*
 * Checks the plug-in's channel traffic with an in-memory Dart side that decodes each message with
 * CosMessageCodec and answers with a fixed reply. Credential scopes, DNS lookups, presigned URLs
 * and log entries must each go out on the expected channel, and their answers or errors must reach
 * a ResultLatch or a pending reply.
 */
package app.callbacks

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.model.PresignedUrlRequest
import com.tencent.qcloud.core.auth.STSCredentialScope
import com.tencent.qcloud.core.logger.*
import cosplugin.*
import io.flutter.plugin.common.BinaryMessenger
import java.io.IOException
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import sync.ResultLatch

class CosChannelTest {
    /** Dart's side: decodes what comes and answers [answer]. */
    private class Dart(val answer: Any?) : BinaryMessenger {
        /**
         * Each message's channel suffix and decoded argument list, in order of sending.
         */
        val received = ArrayList<Pair<String, List<*>>>()
        val api = FlutterCosApi(this)

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            received.add(channel.substringAfterLast('.') to CosMessageCodec.INSTANCE.decodeMessage(message) as List<*>)
            // The encoded answer goes straight back through the callback, if one was given.
            callback?.reply(CosMessageCodec.INSTANCE.encodeMessage(answer))
        }
    }

    @Test
    fun scopesReachDartAndItsAnswerTheLatch() {
        // A one-item list is a success answer, so the latch gets "keys".
        val dart = Dart(listOf("keys"))
        val latch = ResultLatch()
        val scopes = arrayOf(STSCredentialScope("get", "gz", "b", "p/"), STSCredentialScope("put", "bj", null, null))
        PluginCallbackTask(ScopeCredentialProvider(dart.api), scopes, latch, 3).run()
        assertEquals("keys", latch.await())
        // Both scopes go out together in a single message.
        val (name, args) = dart.received.single()
        assertEquals("fetchScopeLimitCredentials", name)
        // The first argument is a list of scope messages, compared by their field lists.
        val sent = (args.single() as List<*>).map { (it as CredentialScopeMessage).toList() }
        assertEquals(listOf(listOf("get", "gz", "b", "p/"), listOf("put", "bj", null, null)), sent)
        val noRegion = arrayOf(STSCredentialScope("get", null, null, null))
        // A scope with no region fails before anything is sent, so the count stays at one.
        assertThrows(IllegalStateException::class.java) { PluginCallbackTask(ScopeCredentialProvider(dart.api), noRegion, latch, 3).run() }
        assertEquals(1, dart.received.size)
    }

    @Test
    fun dnsAnswerOrErrorReachesTheLatch() {
        // Answers by size: one item is a success, three items a FlutterError with their code, and
        // null a channel-error.
        for ((answer, code) in listOf(listOf(listOf("addr")) to null, listOf("dns", "no host", null) to "dns", null to "channel-error")) {
            val dart = Dart(answer)
            val latch = ResultLatch()
            PluginCallbackTask(CosPluginHost(dart.api), "host", latch, 6).run()
            assertEquals("fetchDns" to listOf("host"), dart.received.single())
            if (code == null) assertEquals(listOf("addr"), latch.await())
            else assertEquals(code, assertThrows(FlutterError::class.java) { latch.await() }.code)
        }
    }

    @Test
    fun presignedUrlOrErrorAnswersThePendingCall() {
        val answers = ArrayList<List<*>>()
        for (bucket in listOf("b", null)) {
            // The reply collects whatever list the call answers with.
            val pending = PendingResult(arrayListOf("rest"), { answers.add(it as List<*>) })
            PluginCallbackTask(CosXmlService("gz", "id", "key"), PresignedUrlRequest(bucket, "a.txt"), pending, 4).run()
        }
        // With a bucket, the URL comes first and the existing "rest" value follows it.
        assertTrue((answers[0][0] as String).startsWith("https://b.cos.gz.myqcloud.com/a.txt?"))
        // Without a bucket, the answer begins with the exception's simple class name.
        assertEquals(listOf("rest", "CosXmlClientException"), listOf(answers[0][1], answers[1][0]))
    }

    @Test
    fun logReachesDart() {
        val dart = Dart(listOf(null))
        // The throwable must arrive as its toString text, "java.io.IOException: down".
        val entity = LogEntity(42L, LogLevel.WARN, LogCategory.NETWORK, "tag", "text", "main", mapOf("k" to "v"), IOException("down"))
        PluginCallbackTask(CosPluginHost(dart.api), entity, 7L, 5).run()
        val (name, args) = dart.received.single()
        // The 7L handed to the task goes first in onLog's arguments, before the entity.
        assertEquals("onLog" to 7L, name to args[0])
        assertEquals(
            listOf(42L, LogLevelMessage.WARN, LogCategoryMessage.NETWORK, "tag", "text", "main", mapOf("k" to "v"), "java.io.IOException: down"),
            (args[1] as LogEntityMessage).toList()
        )
    }
}
