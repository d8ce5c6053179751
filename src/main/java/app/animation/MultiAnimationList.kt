package app.animation

import app.keyframe.AnimationItem

/** The animation of a property through several keyframes. */
class MultiAnimationList(items: List<AnimationItem>) : AnimationSource(items)
