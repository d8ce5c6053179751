package menu

import selection.TextSelection

/** A menu entry that runs [onClick] on the selection when picked. */
class MenuAction(
    key: Any,
    val title: String,
    val contentDescription: String,
    val onClick: (TextSelection) -> Unit
) : MenuEntry(key)
