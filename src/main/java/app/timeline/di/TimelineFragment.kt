/*
 * Hosts the timeline list and answers every action a row can trigger: details, likes, reports,
 * sharing, copying, links and authors. A Koin scope tied to this fragment supplies the adapter,
 * layout manager and navigator. The view model is resolved from that scope but stored with this
 * fragment as its owner. Items flow from the view model into the adapter, while user actions go
 * back to the view model or start activities. The scope is created lazily on first use and closed
 * in onDestroy, so nothing may be resolved from it afterwards.
 */
package app.timeline.di

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.Navigator
import app.features.UrlNavigator
import app.timeline.TimelineItemHost
import app.timeline.details.TimelineDetailsListener
import app.timeline.details.TimelineDetailsPagerActivity
import app.ui.TimelineHeaderListener
import app.timeline.TimelinePost
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.feature.home.timeline.TimelineCommentListener
import com.quaranix.messenger.android.feature.home.timeline.TimelineCopyListener
import com.quaranix.messenger.android.feature.home.timeline.TimelineCreateListener
import com.quaranix.messenger.android.feature.home.timeline.TimelineLikeListener
import com.quaranix.messenger.android.feature.home.timeline.TimelinePostListener
import com.quaranix.messenger.android.feature.home.timeline.TimelineReportListener
import com.quaranix.messenger.android.feature.home.timeline.TimelineShareListener
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.User
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.TypeQualifier

/**
 * The feed of the feeds tab: the timeline, with the parts of the scope that lives as long as this
 * fragment. It handles everything the user does with an item.
 */
class TimelineFragment : BaseFragment(), TimelinePostListener, TimelineLikeListener, TimelineCommentListener,
    TimelineShareListener, TimelineReportListener, TimelineHeaderListener, TimelineDetailsListener,
    TimelineItemListener, TimelineItemHost, TimelineCopyListener, TimelineCreateListener {

    /**
     * The scope id is this fragment's toString(), so each fragment instance gets its own scope;
     * the fragment is passed as the scope's source.
     */
    private val scope by lazy { getKoin().getOrCreateScope(toString(), TypeQualifier(TimelineFragment::class), this) }
    private val viewModel by lazy {
        // The arguments are no qualifier, no saved state, this fragment as ViewModelStore owner,
        // this class and no parameters, so the instance lives in this fragment's store.
        scope.getViewModel(null, null, { ViewModelOwner.from(this) }, TimelineViewModel::class, null)
    }
    private val urlNavigator: UrlNavigator by inject()
    /**
     * Set only in onCreateView, so onTabReselected before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = scope.get<TimelineAdapter>()
        list.layoutManager = scope.get<LinearLayoutManager>()
        list.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. load is
        // called only after the observer is attached.
        viewModel.items.observe(viewLifecycleOwner) { adapter.items = it }
        viewModel.load()
    }

    override fun onTabReselected() = list.smoothScrollToPosition(0)

    override fun onPostClicked(post: TimelinePost) = startActivity(
        Intent(requireContext(), TimelineDetailsPagerActivity::class.java)
            .putExtra(TimelineDetailsPagerActivity.EXTRA_TIMELINE_ITEM_ID, post.id)
    )

    /**
     * Comments open the same pager screen as a tap on the post.
     */
    override fun onCommentClicked(post: TimelinePost) = onPostClicked(post)

    /**
     * Unlike onPostClicked, this opens the single-item details screen rather than the pager.
     */
    override fun onTimelineItemClick(item: TimelinePost) = startActivity(
        Intent(requireContext(), TimelineDetailsActivity::class.java)
            .putExtra(TimelineDetailsActivity.EXTRA_TIMELINE_ITEM_ID, item.id)
    )

    override fun onLikeClicked(post: TimelinePost) {
        viewModel.like(post)
    }

    override fun onReportClicked(post: TimelinePost) {
        viewModel.report(post)
    }

    override fun onItemChanged(timelineData: TimelinePost?) {
        // A null item is ignored.
        timelineData?.let { viewModel.loadData(it) }
    }

    /**
     * Shares only the post's text, as plain text, through the system chooser with no title.
     */
    override fun onShareClicked(post: TimelinePost) = startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, post.text), null)
    )

    override fun onPostLongClicked(post: TimelinePost) {
        // The !! throws if the system gives no ClipboardManager; the clip is set without a label.
        requireContext().getSystemService<ClipboardManager>()!!.setPrimaryClip(ClipData.newPlainText(null, post.text))
    }

    override fun onAuthorClicked(author: User) = scope.get<Navigator>().openUserProfile(author)

    override fun openUrl(url: String) = urlNavigator.open(url)

    /**
     * Posts are written on the tenant's timeline.
     */
    override fun onCreatePostClicked() = urlNavigator.open("${urlNavigator.tenantUrl()}/timeline")

    override fun onDestroy() {
        super.onDestroy()
        // super runs first; after close, neither the scope nor anything resolved from it may be
        // used. If the scope was never touched, reading it here creates it only to close it.
        scope.close()
    }
}
