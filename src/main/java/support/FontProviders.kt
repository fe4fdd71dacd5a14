/*
 * Finds a system content provider that answers the emoji font action and builds a loader on its
 * authority, or returns null when none qualifies.
 */
package support

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import loading.FontMetadataLoader
import loading.MetadataLoader

object FontProviders {
    const val ACTION = "androidx.content.action.LOAD_EMOJI_FONT"

    fun find(context: Context): FontProviderConfig? {
        val provider = context.packageManager.queryIntentContentProviders(Intent(ACTION), 0)
            .map { it.providerInfo }
            // Only the system is trusted with the font.
            .firstOrNull { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
            ?: return null
        return FontProviderConfig(FontMetadataLoader(context, Uri.parse("content://${provider.authority}")))
    }
}

class FontProviderConfig(val loader: MetadataLoader)
