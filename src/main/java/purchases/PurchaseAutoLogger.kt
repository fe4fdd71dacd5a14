package purchases

/** The guard's key for logging purchases by itself. */
object PurchaseAutoLogger
