/*
 * Pairs a channel Reply with a mutable list of values.
 */
package cosplugin

import io.flutter.plugin.common.BasicMessageChannel

class PendingResult(val values: ArrayList<Any?>, val reply: BasicMessageChannel.Reply<Any?>)
