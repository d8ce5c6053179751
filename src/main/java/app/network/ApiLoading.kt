package app.network

/**
 * The loading state under the names some callers use for it; it is the one EmptyInstance.
 */
typealias ApiLoading = EmptyInstance

typealias Loading = EmptyInstance
