// Stand-in for Play Billing: answers unpaid, with no purchases, unless a test adds one.
package com.android.billingclient.api

class BillingClient {
    val purchases = ArrayList<Purchase>()

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(0), ArrayList(purchases))

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        queryPurchasesAsync(params.productType, listener)
}
