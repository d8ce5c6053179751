package p5

/** The viewer scrolled; a is the distance, positive when moving on into the document. */
class a_2(@JvmField val a: Int) : c_2()
