package app.timeline.details

import app.timeline.TimelinePost

/**
 * Opens an item of the timeline, e.g. the one a post shares.
 */
interface TimelineDetailsListener {
    fun onTimelineItemClick(item: TimelinePost)
}
