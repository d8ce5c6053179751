package menu

/** An entry of a text action menu, told apart by its [key]. */
open class MenuEntry(val key: Any)
