/*
 * Answers a billing listener's onQueryPurchasesResponse by reflection, adding each purchase's
 * original JSON to the set kept for the wrapper's version, then running the Runnable at args[1];
 * any other method returns null.
 */
package proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import purchases.BillingClientWrapper

open class ProxyHandler(val wrapper: BillingClientWrapper, val args: Array<Any?>) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, params: Array<out Any?>?): Any? {
        if (method.name != "onQueryPurchasesResponse") return null
        // computeIfAbsent creates one concurrent set per version, shared by all later answers.
        val kept = BillingClientWrapper.purchases.computeIfAbsent(wrapper.version) { ConcurrentHashMap.newKeySet() }
        for (purchase in params!![1] as List<*>) {
            kept.add(purchase!!.javaClass.getMethod("getOriginalJson").invoke(purchase) as String)
        }
        (args[1] as Runnable).run()
        return null
    }
}
