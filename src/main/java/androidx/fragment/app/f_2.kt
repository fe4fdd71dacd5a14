package androidx.fragment.app

open class f_2(val c: EffectInfo)

class EffectInfo(val a: G0_2)
