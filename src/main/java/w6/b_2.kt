package w6

/** A constraint of a work is not met, for reason [reason] (a WorkInfo stop reason). */
typealias b_2 = androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
