package purchases

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/** Reaches billing by name, as the app may ship any version of it. */
abstract class BillingClientWrapper(val version: BillingClientVersion, val client: Any) {
    val clientClass: Class<*> = Class.forName("$PACKAGE.BillingClient")
    val listenerClass: Class<*> = Class.forName("$PACKAGE.PurchasesResponseListener")
    abstract val queryMethod: Method

    abstract fun queryPurchases(type: ProductType, signal: Runnable)

    companion object {
        const val PACKAGE = "com.android.billingclient.api"

        // The purchases answered, as JSON, per billing version.
        val purchases = ConcurrentHashMap<BillingClientVersion, MutableSet<String>>()
    }
}
