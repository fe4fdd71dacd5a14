// Stand-in for AndroidX's Fragment, whose getEnterTransitionCallback() is not public.
package androidx.fragment.app

import android.app.SharedElementCallback

open class Fragment(private val enterCallback: SharedElementCallback? = null) {
    open fun getEnterTransitionCallback(): SharedElementCallback? = enterCallback
}
