/*
 * Fills a Rect with a view's on-screen position and size for transition code.
 */
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

abstract class FragmentTransitionImpl {
    companion object {
        fun getBoundsOnScreen(view: View?, rect: Rect) {
            // A null view leaves the rect as it was.
            if (view == null) return
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}
