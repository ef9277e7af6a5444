/*
 * Marks an item as reported by saving a copy of its timeline item with isReported set to true.
 */
package app.timeline.di

suspend fun updatedReportedTimeLineItem(viewModel: TimelineViewModel, updatedItemId: String) {

    val reportedItem = viewModel.repository.getReportedItem(updatedItemId)
    // If there is no reported item or no timelineItem, nothing is written.
    reportedItem?.timelineItem?.let {
        val updatedData = it.copy(isReported = true)
        viewModel.repository.updateItem(updatedData)
    }
}
