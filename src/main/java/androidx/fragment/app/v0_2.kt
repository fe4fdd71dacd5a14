package androidx.fragment.app

object v0_2 {
    @JvmField
    val a = A0_2()
}
