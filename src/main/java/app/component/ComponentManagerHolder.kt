package app.component

/** A Hilt fragment: it builds its component on first use and returns that one afterwards. */
interface ComponentManagerHolder {
    fun generatedComponent(): Any?
}
