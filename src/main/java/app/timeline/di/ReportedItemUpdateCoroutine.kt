package app.timeline.di

suspend fun updatedReportedTimeLineItem(mURLViewModel: TimelineViewModel, updatedItemId: String) {

    val mUrlLocalResponse = mURLViewModel.repository.getReportedItem(updatedItemId)
    // Nothing is updated when no reported item, or no timeline item inside it, exists for this id.
    mUrlLocalResponse?.timelineItem?.let {
        val updatedData = it.copy(isReported = true)
        mURLViewModel.repository.updateItem(updatedData)
    }
}
