// Stand-in for Play Billing's result.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
