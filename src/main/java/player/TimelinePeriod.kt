package player

/** Scratch holder that a [Timeline] fills, so lookups allocate nothing. */
class TimelinePeriod {
    var uid: Any? = null
}
