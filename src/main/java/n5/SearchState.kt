package n5

/** State of the PDF viewer's text search ([ActiveSearch] while a query is shown). */
interface SearchState
