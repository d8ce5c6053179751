package app.util

/**
 * What an item animator records about an item view before (pre) or after (post) a layout pass;
 * the view info store keeps one of each per view.
 */
open class FlagCallback
