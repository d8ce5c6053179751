package app.util

/** One entry of a table: a key and the value stored under it. */
class Entry(val key: Any?, val value: Any?)
