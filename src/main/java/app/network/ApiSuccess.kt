/*
 * Wraps the data of a successful API call with optional headers. Because T is covariant, an
 * ApiSuccess<String> can stand where an ApiResult<Any> is expected, and equality compares both
 * data and headers.
 */
package app.network

class ApiSuccess<out T>(
    val data: T,
    val headers: Map<String, String>? = null,
) : ApiResult<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccess<*>) return false
        if (data != other.data) return false
        if (headers != other.headers) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (headers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Success(data=" + data + ", headers=" + headers + ")"
    }
}
