package player

/** Filled by [Timeline], so that lookups allocate nothing. */
class TimelinePeriod {
    var uid: Any? = null
}
