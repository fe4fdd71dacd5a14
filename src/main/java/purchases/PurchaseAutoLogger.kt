package purchases

/** Logs purchases by itself; the guard's key for that work. */
object PurchaseAutoLogger
