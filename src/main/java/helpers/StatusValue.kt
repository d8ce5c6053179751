package helpers

/** A state posted to the observers of a state owner: its [type] and the [error] that came with it, if any. */
class StatusValue(val type: Int, val error: Any?)
