/*
 * A ProxyHandler whose args hold the product type, then the signal run after an answer.
 */
package purchases

import proxy.ProxyHandler

class LegacyPurchaseHandler(wrapper: BillingClientWrapper, type: ProductType, signal: Runnable) :
    ProxyHandler(wrapper, arrayOf(type, signal))
