package form.errors

/** A form (a serialized object) that cannot be read or written: a field missing, unknown or of the wrong kind. */
open class FormException(message: String? = null, cause: Throwable? = null) : IllegalArgumentException(message, cause)
