/*
 * Single-method callbacks for a timeline post's actions. TimelineAdapter calls each from the
 * matching control, passes the post-click one to TimelineItemViewHolder, and calls the create one
 * from its header row.
 */
package com.quaranix.messenger.android.feature.home.timeline

import app.timeline.TimelinePost

interface TimelinePostListener {
    fun onPostClicked(post: TimelinePost)
}

interface TimelineLikeListener {
    fun onLikeClicked(post: TimelinePost)
}

interface TimelineCommentListener {
    fun onCommentClicked(post: TimelinePost)
}

interface TimelineShareListener {
    fun onShareClicked(post: TimelinePost)
}

interface TimelineReportListener {
    fun onReportClicked(post: TimelinePost)
}

interface TimelineCopyListener {
    fun onPostLongClicked(post: TimelinePost)
}

interface TimelineCreateListener {
    fun onCreatePostClicked()
}
