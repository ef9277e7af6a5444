/*
 * Shows the news as a list built in code, each row a text with a like button. A NewsLikesPresenter
 * from a scope tied to this fragment loads the news and toggles likes. Its news LiveData drives
 * the adapter, and the adapter sends likes back to it. Opening an item is handed to the activity,
 * which must implement HomeScreenHost.
 */
package app.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.timeline.TimelinePost
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.HomeScreenHost
import com.quaranix.messenger.android.io.model.NewsItem
import com.quaranix.messenger.android.io.model.receive.NewsItemData
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.mymerkur.engage.android.R
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.TypeQualifier

/**
 * The feed of the feeds tab without personal-timeline access: the news, from the parts of the
 * scope that lives as long as this fragment. A tap opens a news item, its button likes it.
 */
class NewsFragment : BaseFragment() {

    /**
     * One scope per fragment instance, keyed by toString() and closed in onDestroy.
     */
    private val scope by lazy { getKoin().getOrCreateScope(toString(), TypeQualifier(NewsFragment::class), this) }
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter gets this same presenter, so loads and likes act on one news list.
        val presenter = scope.get<NewsLikesPresenter>()
        val adapter = NewsAdapter(presenter)
        list.layoutManager = scope.get<SmootherScrollingLinearLayoutManager>()
        list.adapter = adapter
        presenter.news.observe(viewLifecycleOwner) {
            adapter.news = it
            // news is a plain var with no diffing, so the whole list is redrawn on each change.
            adapter.notifyDataSetChanged()
        }
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed.
        presenter.load(viewLifecycleOwner.lifecycleScope)
    }

    override fun onTabReselected() = list.smoothScrollToPosition(0)

    override fun onDestroy() {
        super.onDestroy()
        scope.close()
    }

    private inner class NewsAdapter(private val presenter: NewsLikesPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var news = emptyList<TimelinePost>()

        override fun getItemCount() = news.size

        /**
         * Child 0 is the TextView and child 1 the Button, the order onBindViewHolder relies on.
         * The padding is 32 pixels, not dp.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context))
            addView(Button(context))
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = news[position]
            val row = holder.itemView as ViewGroup
            // A null text shows as empty. An empty body still yields one line, so the title taken
            // from it is empty rather than an error.
            val body = post.text.orEmpty()
            (row.getChildAt(0) as TextView).text = body
            (row.getChildAt(1) as Button).run {
                // The like count fills the string's format argument. The liked string is chosen
                // when the user already likes the item.
                text = getString(if (post.likedBySender) R.string.timeline_liked else R.string.timeline_like, post.likeCount)
                // Captures the post bound now. Once the presenter replaces news, the observer
                // rebinds, so later taps get the updated post.
                setOnClickListener { presenter.like(viewLifecycleOwner.lifecycleScope, post) }
            }
            // the first line is the news item's title
            row.setOnClickListener {
                (requireActivity() as HomeScreenHost).onNewsItemOpened(NewsItem(NewsItemData(post.id, body.lineSequence().first(), body)))
            }
        }
    }
}
