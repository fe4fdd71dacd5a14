/*
 * Keeps the Context it was built with and nothing else.
 */
package emoji

import android.content.Context

class EmojiFontLoader(val context: Context)
