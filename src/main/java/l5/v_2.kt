package l5

/** The screen showing a PDF, whose lifecycle its collections follow. */
typealias v_2 = androidx.lifecycle.LifecycleOwner
