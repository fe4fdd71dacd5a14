/*
 * Looks up by name the params-based query method and the QueryPurchasesParams builder's
 * newBuilder, setProductType and build, and queries through a PluginCallbackTask with kind 18.
 */
package purchases

import app.callbacks.PluginCallbackTask

class ModernBillingWrapper(client: Any) : BillingClientWrapper(BillingClientVersion.V5_PLUS, client) {
    val paramsClass: Class<*> = Class.forName("$PACKAGE.QueryPurchasesParams")
    /**
     * The dollar sign is escaped so that the nested Builder's binary class name is used.
     */
    val paramsBuilderClass: Class<*> = Class.forName("$PACKAGE.QueryPurchasesParams\$Builder")
    override val queryMethod = clientClass.getMethod("queryPurchasesAsync", paramsClass, listenerClass)
    val newBuilderMethod = paramsClass.getMethod("newBuilder")
    val setProductTypeMethod = paramsBuilderClass.getMethod("setProductType", String::class.java)
    val buildMethod = paramsBuilderClass.getMethod("build")

    override fun queryPurchases(type: ProductType, signal: Runnable) = PluginCallbackTask(this, type, signal, 18).run()
}
