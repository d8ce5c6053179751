package observers

import surfaces.StateSource

/** A state whose changes are reported to its observers. */
class StateHolder : StateSource
