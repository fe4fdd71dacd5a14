package androidx.fragment.app

class A0_2 : B0_2()
