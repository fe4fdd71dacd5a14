package purchases

/** The billing library versions: up to 4 query by type, 5 and later by query params. */
enum class BillingClientVersion { V2_V4, V5_PLUS }
