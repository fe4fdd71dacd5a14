package guard

import android.util.Log
import java.util.Collections

/** Turns off what failed, so that a fault is logged once, not on every call. */
object FaultGuard {
    private val disabled = Collections.synchronizedSet(HashSet<Any>())

    fun isDisabled(any: Any): Boolean = any in disabled

    fun handle(throwable: Throwable, any: Any) {
        disabled.add(any)
        Log.e("FaultGuard", "Disabled $any", throwable)
    }
}
