package androidx.fragment.app

class G0_2(val c: Fragment) {
    val effects = LinkedHashSet<f_2>()
    var isComplete = false
        private set

    fun c(effect: f_2) {
        if (effects.remove(effect) && effects.isEmpty()) isComplete = true
    }
}
