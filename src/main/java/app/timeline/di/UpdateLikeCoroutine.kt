/*
 * Saves a new like count for an item. When the current session user did the liking, the stored
 * flag is the toggled value passed in. Otherwise it keeps the stored likedBySender, falling back
 * to false if no row exists.
 */
package app.timeline.di

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun updateLike(
    viewModel: TimelineViewModel,
    updatedItemId: String,
    likingUserId: String,
    reversedIsLiked: Boolean,
    likeCount: Int
) {
    val data = viewModel.repository.timelineDao.getLikeCount(updatedItemId)
    // The Elvis applies only to the else branch. For example, another user's like on an item with
    // no stored row gives isLiked false.
    val isLiked =
        if (viewModel.session.userId == likingUserId) reversedIsLiked else data?.likedBySender
            ?: false
    viewModel.repository.storeLikeCount(
        updatedItemId,
        LikeCountResponse(likeCount, isLiked)
    )

}
