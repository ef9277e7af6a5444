/*
 * Shows one timeline item, using the subclass that newInstance picks from what the post shares.
 * onViewCreated observes the DAO's items and, on every change, reads this item again by id and
 * rebinds it. bindTimelineItem fills the header and the markdown text; the shared-item and
 * shared-link subclasses call it first, then show their extra view. Dependencies, including the
 * item id as a String, are resolved from the Koin scope.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.features.Navigator
import app.features.UrlNavigator
import app.image.ImageLoader
import app.timeline.TimelineItemHost
import app.ui.TimelineHeaderListener
import app.util.setupLinks
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.persistence.TimelineDao
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.mymerkur.engage.android.R
import io.noties.markwon.Markwon
import kotlinx.coroutines.launch
import org.koin.androidx.scope.ScopeFragment

/**
 * Shows one item of the timeline, kept up to date from the app's database.
 */
open class TimelineDetailsFragment : ScopeFragment(), TimelineHeaderListener, TimelineItemHost {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_timeline_details_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timelineDao = get<TimelineDao>()
        val itemId = get<String>()
        // Tied to the view's lifecycle, so observing stops when the view is destroyed. Any change
        // to the items triggers a fresh read of this one item.
        timelineDao.items.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                // If the item is missing, nothing is bound and the previous binding stays on
                // screen.
                timelineDao.getItem(itemId)?.let { bindTimelineItem(TimelineDetailsViewModel.TimelineItem.of(it)) }
            }
        }
    }

    open fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItem) {
        requireView().findViewById<TimelineHeaderView>(R.id.timelineHeader).bind(timelineItem.post, this, this)
        requireView().findViewById<TextView>(R.id.timelineItemText).apply {
            // A post without text clears the view.
            text = timelineItem.post.text?.let { markdownRenderer().render(it) }
            setupLinks(timelineItem.textLinks, this@TimelineDetailsFragment, view)
        }
    }

    /**
     * Builds a new renderer on each call, around the Markwon instance from Koin.
     */
    fun markdownRenderer() = MarkdownRenderer(get())

    fun imageLoader() = get<ImageLoader>()

    override fun onAuthorClicked(author: User) = Navigator(requireContext(), get()).openUserProfile(author)

    override fun openUrl(url: String) = get<UrlNavigator>().open(url)

    companion object {
        const val ARG_TIMELINE_ITEM_ID = "timelineItemId"

        /**
         * The details that fit what the post shares.
         */
        fun newInstance(post: TimelinePost): TimelineDetailsFragment = when {
            // Checked first, so the branches below can read shared.type without a null check.
            post.shared == null -> TimelineDetailsPostFragment()
            post.shared.type == "event" -> TimelineDetailsSharedEventFragment()
            post.shared.type == "link" -> TimelineDetailsSharedLinkFragment()
            else -> TimelineDetailsSharedItemFragment()
        }.apply { arguments = bundleOf(ARG_TIMELINE_ITEM_ID to post.id) }
    }
}

class MarkdownRenderer(private val markwon: Markwon) {
    fun render(markdown: String): CharSequence = markwon.toMarkdown(markdown)
}

class TimelineDetailsPostFragment : TimelineDetailsFragment()

/**
 * A post that shares another item; a tap on it opens that item.
 */
class TimelineDetailsSharedItemFragment : TimelineDetailsFragment() {

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItem) {
        super.bindTimelineItem(timelineItem)
        // Without a shared item, only the base binding is shown.
        val entity = timelineItem.shared?.entity ?: return
        requireView().findViewById<TextView>(R.id.timelineSharedText).apply {
            isVisible = true
            text = entity.text
            // The host activity has to implement TimelineDetailsListener, as
            // TimelineDetailsPagerActivity does; any other host fails this cast.
            setOnClickListener { (requireActivity() as TimelineDetailsListener).onTimelineItemClick(entity) }
        }
    }
}

/**
 * A post that shares a link, shown in the page.
 */
class TimelineDetailsSharedLinkFragment : TimelineDetailsFragment() {

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItem) {
        super.bindTimelineItem(timelineItem)
        // Returns when the shared item has no link URL, leaving the WebView hidden.
        val link = timelineItem.shared?.entity?.timelineData?.linkUrl ?: return
        requireView().findViewById<WebView>(R.id.timelineSharedLink).apply {
            isVisible = true
            webViewClient = get<WebViewClient>()
            webChromeClient = get<WebChromeClient>()
            // Rebinding happens on every DAO change, so the page loads only when the WebView is
            // not already on that URL.
            if (url != link) loadUrl(link)
        }
    }
}
