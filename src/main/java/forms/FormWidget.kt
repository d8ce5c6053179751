package forms

/** A form widget of a PDF page, by its [id] on the page. */
class FormWidget(val id: Int)
