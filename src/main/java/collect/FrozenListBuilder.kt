/*
 * Collects items, then build copies them into a new FrozenList, so later adds leave built lists
 * unchanged.
 */
package collect

class FrozenListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?) = apply { items.add(item) }

    fun build(): FrozenList = FrozenList.copyOf(items)
}
