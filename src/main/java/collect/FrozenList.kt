package collect

class FrozenList private constructor(items: List<Any?>) : List<Any?> by items {
    companion object {
        /** A FrozenList is already immutable, so it is shared rather than copied. */
        fun copyOf(items: Collection<*>): FrozenList = items as? FrozenList ?: FrozenList(ArrayList(items))
    }
}
