package app.text

/**
 * The algorithm a text direction heuristic uses: the direction of the first character with a
 * strong direction decides.
 */
class BidiContext
