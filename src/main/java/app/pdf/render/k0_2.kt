package app.pdf.render

/**
 * The PDF viewer's form-filling switch, as AlertBuilder kind 3 holds it (with the value in extra);
 * none of its members is called.
 */
class k0_2
