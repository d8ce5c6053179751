package app.content

/** Content passed into a view, as built by a ContentBuilder. */
class ContentResult(val compat: ContentInfoAdapter)
