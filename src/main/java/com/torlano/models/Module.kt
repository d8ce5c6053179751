package com.torlano.models

/**
 * The current workflow step: its name (e.g. "fetch-pan"), the data the step's screen shows, how
 * long to wait before asking for the state again while it is PROCESSING (ms), and the error to
 * show while it waits for error recovery.
 */
data class Module(
    var name: String? = null,
    var data: KYCData? = null,
    var timeout: Long? = null,
    var error: Error? = null,
) {
    data class Error(
        val message: String? = null,
    )
}
