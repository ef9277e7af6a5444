/*
 * Writes the given timeline data for an item straight through the timeline DAO, passing null on as
 * it is.
 */
package app.timeline.di

import com.quaranix.messenger.android.io.persistence.data.TimelineData

suspend fun updateTimelineData(
    viewModel: TimelineViewModel,
    updatedItemId: String,
    timelineData: TimelineData?
) {
    viewModel.repository.timelineDao.storeTimelineData(updatedItemId, timelineData)
}
