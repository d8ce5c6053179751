package app.error

/** The user cancelled the password dialog of a locked PDF, so the document stays closed. */
class PasswordCancelledException(message: String) : Exception(message)
