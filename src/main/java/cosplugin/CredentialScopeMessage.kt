/*
 * Carries one credential scope as action, region and optional bucket and prefix, flattened to a
 * list in that fixed order and rebuilt from it.
 */
package cosplugin

class CredentialScopeMessage {
    lateinit var action: String
    lateinit var region: String
    var bucket: String? = null
    var prefix: String? = null

    fun toList(): List<Any?> = listOf(action, region, bucket, prefix)

    companion object {
        fun fromList(list: List<Any?>) = CredentialScopeMessage().apply {
            action = list[0] as String
            region = list[1] as String
            bucket = list[2] as String?
            prefix = list[3] as String?
        }
    }
}
