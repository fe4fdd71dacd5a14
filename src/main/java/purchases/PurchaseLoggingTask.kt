/*
 * Compares the JSON kept for one billing version with the set stored in preferences, logs each
 * entry not yet stored, then saves the merged set; with nothing kept it returns at once.
 */
package purchases

import android.content.Context
import android.util.Log

/** Logs the purchases kept for [version] that the preferences don't record as logged. */
class PurchaseLoggingTask(val version: BillingClientVersion, val context: Context, val kind: Int) : Runnable {

    override fun run() {
        val kept = BillingClientWrapper.purchases[version] ?: return
        val prefs = context.getSharedPreferences("purchases.logged", Context.MODE_PRIVATE)
        // The stored set is copied, since a set returned by SharedPreferences must not be
        // modified.
        val logged = prefs.getStringSet("logged", emptySet())!!.toMutableSet()
        for (json in kept) {
            if (logged.add(json)) Log.i(TAG, json)
        }
        prefs.edit().putStringSet("logged", logged).apply()
    }

    companion object {
        const val TAG = "PurchaseLogging"
    }
}
