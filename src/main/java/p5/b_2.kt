package p5

/** The viewer was tapped: immersive mode toggles. */
class b_2 : c_2()
