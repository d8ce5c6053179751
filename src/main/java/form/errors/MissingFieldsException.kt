/*
 * Form error carrying the names of missing fields, optionally chained.
 */
package form.errors

class MissingFieldsException(
    val missingFields: List<String>,
    message: String? = null,
    cause: MissingFieldsException? = null
) : FormException(message, cause)
