package androidx.fragment.app

class n_2(val o: Boolean)
