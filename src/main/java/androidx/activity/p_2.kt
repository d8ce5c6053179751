package androidx.activity

/** Reports to the system that the activity is fully drawn. */
interface p_2 : () -> Unit
