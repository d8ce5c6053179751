package app.components

/** A Hilt fragment whose componentManager() builds its component on first use and returns that one afterwards. */
interface ComponentManagerHolder {
    fun componentManager(): Any
}
