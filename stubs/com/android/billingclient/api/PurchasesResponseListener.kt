// Stand-in for Play Billing's listener.
package com.android.billingclient.api

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}
