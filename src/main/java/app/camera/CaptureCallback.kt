package app.camera

/**
 * A call to a remote service, run with the bound client and the task source it completes
 * (MultiTypeAdapter's accept): s8.k_2 under the name MultiTypeAdapter implements it by.
 */
typealias CaptureCallback = s8.k_2
