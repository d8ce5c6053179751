package app.keyframe

/**
 * One keyframe of an animated property: its values at the start and at the end. A keyframe whose
 * two values are the same is a single frame that never changes.
 */
open class AnimationItem(val startValue: Any?, val endValue: Any?) {
    val isSingleFrame: Boolean
        get() = startValue == endValue
}
