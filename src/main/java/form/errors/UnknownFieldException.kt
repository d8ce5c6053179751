/*
 * Form error for an unknown field, given by message or index.
 */
package form.errors

open class UnknownFieldException : FormException {
    constructor(message: String) : super(message)
    constructor(index: Int) : super("An unknown field for index $index")
}
