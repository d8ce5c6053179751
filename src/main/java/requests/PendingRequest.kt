package requests

/** A request made over the PDF service connection; the connection stays up while one is in progress. */
interface PendingRequest {
    fun isInProgress(): Boolean
}
