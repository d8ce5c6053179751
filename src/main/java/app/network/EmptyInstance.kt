/*
 * One shared, stateless ApiResult value, so callers can match it by identity.
 */
package app.network

object EmptyInstance : ApiResult<Nothing>()
