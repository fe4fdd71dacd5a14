// Stand-in for a Play Billing purchase.
package com.android.billingclient.api

class Purchase(val originalJson: String)
