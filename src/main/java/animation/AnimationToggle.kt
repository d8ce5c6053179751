package animation

/** Something whose animation can be switched on and off. */
interface AnimationToggle {
    fun setActive(active: Boolean)
}
