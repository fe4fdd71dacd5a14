/*
 * A ChannelReply with no behaviour of its own, passing cont and kind up.
 */
package app.callbacks

import cosplugin.ChannelReply

class CallbackTask<T>(cont: (Result<T>) -> Unit, kind: Int) : ChannelReply<T>(cont, kind)
