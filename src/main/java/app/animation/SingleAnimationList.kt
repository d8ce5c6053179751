package app.animation

import app.keyframe.AnimationItem

/** The animation of a property that does not change: one keyframe holds its value. */
class SingleAnimationList(val kind: Int, items: List<AnimationItem>) : AnimationSource(items)
