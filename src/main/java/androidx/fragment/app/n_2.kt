package androidx.fragment.app

import android.view.View

class n_2(val n: ArrayList<View>, val o: Boolean)
