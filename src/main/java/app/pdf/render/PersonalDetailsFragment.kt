package app.pdf.render

/**
 * Loads something of page pageIndex in the background (its form widgets, its text); value is what
 * the page already holds of it.
 */
interface PersonalDetailsFragment {
    suspend fun invoke(pageIndex: Int, value: Any?)
}
