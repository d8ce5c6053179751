package transport.runtime

/** The transport runtime as its parts see it. */
interface AppException
