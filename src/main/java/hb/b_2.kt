package hb

/** A cryptographic key: its parameters and key material, as a keyset stores it. */
abstract class b_2
