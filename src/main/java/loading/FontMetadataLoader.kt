/*
 * Reads a content URI's bytes on a set executor and reports them, or any failure, to an
 * ErrorRelay.
 */
package loading

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executor
import support.ErrorRelay

class FontMetadataLoader(private val context: Context, private val uri: Uri) : MetadataLoader {
    val lock = Any()
    var executor: Executor? = null

    override fun load(relay: ErrorRelay) {
        // executor must be set before load; if it is null, the !! throws here on the calling
        // thread, not in the relay.
        synchronized(lock) { executor!! }.execute {
            val data = try {
                context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            } catch (e: Throwable) {
                return@execute relay.onFailed(e)
            }
            relay.onLoaded(data)
        }
    }
}
