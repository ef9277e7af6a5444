/*
 * Turns timeline posts into rows, with an optional first row inviting the user to write a post.
 * Whether that row exists is fixed at construction from the create permission, and every post
 * position is shifted by it. Post rows use TimelineItemViewHolder and its binding, with each
 * control wired to its own listener. The header text follows the current user's name.
 */
package com.quaranix.messenger.android.feature.home.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.analytics.send.NewsLikesMapper
import app.image.ImageLoader
import app.messenger.android.ui.databinding.AdapterItemTimelineBinding
import app.storage.SharedPrefsStorage
import app.timeline.TimelineItemHost
import app.timeline.details.TimelineDetailsListener
import app.timeline.di.TimelineItemListener
import app.timeline.di.TimelineItemViewHolder
import app.timeline.di.TimelinePermissions
import app.ui.TimelineHeaderListener
import app.util.setupLinks
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.mymerkur.engage.android.R
import java.text.DateFormat
import java.util.Locale

/**
 * The timeline's items, after a row to write a post when the user may.
 */
class TimelineAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val imageLoader: ImageLoader,
    private val currentUser: LiveData<User>,
    private val storage: SharedPrefsStorage,
    private val postListener: TimelinePostListener,
    private val likeListener: TimelineLikeListener,
    private val commentListener: TimelineCommentListener,
    private val shareListener: TimelineShareListener,
    private val reportListener: TimelineReportListener,
    private val headerListener: TimelineHeaderListener,
    private val detailsListener: TimelineDetailsListener,
    private val itemListener: TimelineItemListener,
    private val host: TimelineItemHost,
    private val copyListener: TimelineCopyListener,
    private val decoration: RecyclerView.ItemDecoration,
    private val permissions: TimelinePermissions,
    private val createListener: TimelineCreateListener,
    private val translationsRepository: NewsLikesMapper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing items redraws every row; nothing is diffed.
     */
    var items = emptyList<TimelinePost>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * 1 with the create permission, else 0. It is read once, so a later permission change neither
     * adds nor drops the row.
     */
    private val header = if (permissions.createTimelineItem) 1 else 0

    /**
     * For example, 5 posts plus the header give 6 rows, and only row 0 is of type 0.
     */
    override fun getItemCount() = items.size + header

    override fun getItemViewType(position: Int) = if (position < header) 0 else 1

    /**
     * Each attach adds the decoration to that list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = recyclerView.addItemDecoration(decoration)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val create = inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            create.setOnClickListener { createListener.onCreatePostClicked() }
            // Each header view observes the current user for the lifecycle owner, so its text
            // follows name changes.
            currentUser.observe(lifecycleOwner) {
                create.text = translationsRepository.translate(R.string.timeline_create_post, it.displayName).value
            }
            object : RecyclerView.ViewHolder(create) {}
        } else {
            TimelineItemViewHolder(AdapterItemTimelineBinding.inflate(inflater, parent, false), postListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header row has nothing to bind.
        if (holder !is TimelineItemViewHolder) return
        // Shifts past the header: with it, position 3 binds items[2].
        val post = items[position - header]
        holder.post = post
        // A post without timelineData is passed to the item listener and is still bound with what
        // it has.
        if (post.timelineData == null) itemListener.onItemChanged(post)
        with(holder.binding) {
            authorName.text = post.author?.displayName
            authorName.setOnClickListener { post.author?.let(headerListener::onAuthorClicked) }
            post.author?.avatarUrl?.let { imageLoader.load(it).into(authorAvatar) }
            // Builds a new formatter on each bind, in the stored app language, MEDIUM style.
            created.text = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale(storage.getLanguage())).format(post.created)
            // Needs both the notifications permission and an unread relevant share; a missing
            // share hides the mark.
            unread.isVisible = permissions.notifications && post.relevantShare?.unread == true
            postText.text = post.text
            postText.setupLinks(null, host, root)
            shared.isVisible = post.shared != null
            // A shared post shows its event title if it has one, else its text.
            shared.text = post.shared?.let { it.timelineData?.eventData?.title ?: it.text }
            shared.setOnClickListener { post.shared?.let(detailsListener::onTimelineItemClick) }
            reported.isVisible = post.isReported
            likeButton.text = translationsRepository.translate(
                if (post.likedBySender) R.string.timeline_liked else R.string.timeline_like, post.likeCount
            ).value
            likeButton.setOnClickListener { likeListener.onLikeClicked(post) }
            commentButton.setOnClickListener { commentListener.onCommentClicked(post) }
            shareButton.setOnClickListener { shareListener.onShareClicked(post) }
            // Once a post is reported, the button stays disabled and the reported mark shows.
            reportButton.isEnabled = !post.isReported
            reportButton.setOnClickListener { reportListener.onReportClicked(post) }
            // Returning true consumes the long click, so no normal click follows it.
            root.setOnLongClickListener { copyListener.onPostLongClicked(post).let { true } }
        }
    }
}
