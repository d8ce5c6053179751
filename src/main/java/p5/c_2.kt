package p5

/** An event of the document viewer's toolbox. */
abstract class c_2
