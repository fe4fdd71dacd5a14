/*
 * Carries one flag telling whether a transition effect serves a pop.
 */
package androidx.fragment.app

class TransitionEffect(val isPop: Boolean)
