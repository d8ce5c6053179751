package e2

/** A node of the screen's semantics tree as content capture records it. */
class CapturedNode
