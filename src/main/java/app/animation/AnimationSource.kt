package app.animation

import app.keyframe.AnimationItem

/** An animation over a property's keyframes. */
abstract class AnimationSource(val items: List<AnimationItem>)
