/*
 * Represents a failed API call as an ApiResult<Nothing>, so it can stand in for a result of any
 * type. Equality, hashing and printing all use the message, body and code, and a null body or code
 * equals only another null.
 */
package app.network

class ApiError(
    val responseMessage: String,
    val errorBody: String? = null,
    val responseCode: Int? = null,
) : ApiResult<Nothing>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiError) return false
        if (responseMessage != other.responseMessage) return false
        if (errorBody != other.errorBody) return false
        if (responseCode != other.responseCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = responseMessage.hashCode()
        // A null body or code adds 0 to the hash, so two errors that are equal under equals always
        // hash the same.
        result = 31 * result + (errorBody?.hashCode() ?: 0)
        result = 31 * result + (responseCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(responseMessage=" + responseMessage + ", errorBody=" + errorBody + ", responseCode=" + responseCode + ")"
    }
}
