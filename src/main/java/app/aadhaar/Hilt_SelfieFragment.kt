package app.aadhaar

/** Hilt base of SelfieFragment. */
abstract class Hilt_SelfieFragment : HiltFragment()
