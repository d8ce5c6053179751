package s

/** The listener a toolbar tells of menu item clicks. */
interface g3_2
