/*
 * Tracks an operation's pending effects; removing the last one present marks it complete, while
 * unknown effects change nothing.
 */
package androidx.fragment.app

class Operation(val fragment: Fragment) {
    val effects = LinkedHashSet<AnimationEffect>()
    var isComplete = false
        private set

    fun completeEffect(effect: AnimationEffect) {
        if (effects.remove(effect) && effects.isEmpty()) isComplete = true
    }
}
