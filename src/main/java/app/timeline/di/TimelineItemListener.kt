/*
 * Callback told when a timeline item changes; the post may be null.
 */
package app.timeline.di

import app.timeline.TimelinePost

interface TimelineItemListener {
    fun onItemChanged(timelineData: TimelinePost?)
}
