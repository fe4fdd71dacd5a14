/*
 * Pairs an animation effect with info naming the Operation it serves.
 */
package androidx.fragment.app

open class AnimationEffect(val animationInfo: AnimationInfo)

class AnimationInfo(val operation: Operation)
