package handlers

/**
 * The handler of the agreement letter's response: LoanAgreementCallback in mode 0 (it opens the
 * letter as a PDF, or shows why it can't).
 */
typealias AggrementLetterResponseHandler = app.callbacks.LoanAgreementCallback
