package purchases

/** Billing up to 4 queries by type, 5 on by params. */
enum class BillingClientVersion { V2_V4, V5_PLUS }
