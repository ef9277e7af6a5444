package app.timeline

/**
 * Opens the links of a text.
 */
interface TimelineItemHost {

    fun openUrl(url: String)
}
