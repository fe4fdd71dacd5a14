/*
 * A source of bytes that reports through an ErrorRelay when done.
 */
package loading

import support.ErrorRelay

interface MetadataLoader {
    fun load(relay: ErrorRelay)
}
