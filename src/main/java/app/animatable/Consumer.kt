package app.animatable

import app.animation.AnimationSource
import app.keyframe.AnimationItem

/** An animatable property given as a list of keyframes, which can be turned into an animation. */
interface Consumer {
    fun createDrawableSet(): AnimationSource
    fun getItems(): List<AnimationItem>
    fun isSingleAnimated(): Boolean
}
