package app.aadhaar

/**
 * The injector that DigiLockerFragment's generated component implements. The fragment has nothing
 * to inject; it only casts its component to this type on attach.
 */
interface DigiLockerFragmentInjector
