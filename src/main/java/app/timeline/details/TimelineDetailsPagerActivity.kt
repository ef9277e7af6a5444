/*
 * Pages through the DAO's current timeline items, one fragment each, starting at the item whose id
 * the Koin scope gives. Taps on shared items open TimelineDetailsActivity with that item's id.
 */
package app.timeline.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.timeline.TimelinePost
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.persistence.TimelineDao
import org.koin.androidx.scope.ScopeActivity

/**
 * The timeline's items, one a page, from the one the intent names.
 */
class TimelineDetailsPagerActivity : ScopeActivity(), TimelineDetailsListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A snapshot taken at creation: empty if the items aren't loaded yet, and later changes
        // don't alter the page count.
        val items = get<TimelineDao>().items.value.orEmpty()
        val pager = ViewPager2(this).apply { id = View.generateViewId() }
        setContentView(pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = items.size

            override fun createFragment(position: Int): Fragment = TimelineDetailsFragment.newInstance(items[position])
        }
        // indexOfFirst gives -1 when the scope has no id or no item matches; false skips the
        // scroll animation.
        pager.setCurrentItem(items.indexOfFirst { it.id == scope.getOrNull<String>() }, false)
    }

    override fun onTimelineItemClick(item: TimelinePost) = startActivity(
        Intent(this, TimelineDetailsActivity::class.java).putExtra(TimelineDetailsActivity.EXTRA_TIMELINE_ITEM_ID, item.id)
    )

    companion object {
        const val EXTRA_TIMELINE_ITEM_ID = "timelineItemId"
    }
}
