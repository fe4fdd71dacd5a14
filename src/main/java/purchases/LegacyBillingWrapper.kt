/*
 * Binds the query method that takes the product type as a String and queries through a
 * PluginCallbackTask with kind 17.
 */
package purchases

import app.callbacks.PluginCallbackTask

class LegacyBillingWrapper(client: Any) : BillingClientWrapper(BillingClientVersion.V2_V4, client) {
    override val queryMethod = clientClass.getMethod("queryPurchasesAsync", String::class.java, listenerClass)

    override fun queryPurchases(type: ProductType, signal: Runnable) = PluginCallbackTask(this, type, signal, 17).run()
}
