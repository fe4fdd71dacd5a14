/*
 * Lists period uids by index and writes one into a reused TimelinePeriod.
 */
package player

class Timeline(val periodUids: List<Any>) {
    fun getPeriod(index: Int, period: TimelinePeriod) = period.apply { uid = periodUids[index] }
}
