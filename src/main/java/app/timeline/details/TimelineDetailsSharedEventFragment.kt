/*
 * Renders a timeline item that shares an event. After TimelineDetailsFragment's own binding, it
 * fills the header, share text, sticky marker, cover image, title, day, month, duration and
 * location from the shared entity's event data. The host context given to onAttach must implement
 * TimelineDetailsListener, which receives taps on the event container, while the fragment itself
 * acts as the header's TimelineHeaderListener. bindTimelineItem relies on requireView, so it only
 * works while the view inflated in onCreateView exists.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.format.DateFormatter
import app.timeline.EventDurationFormatter
import app.ui.TimelineHeaderListener
import app.util.setupLinks
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.mymerkur.engage.android.R
import com.google.android.flexbox.FlexboxLayout

import java.util.Locale

/**
 * Fragment that is used to show timeline items in the detail view.
 */
class TimelineDetailsSharedEventFragment() : TimelineDetailsFragment(), TimelineHeaderListener {
    /**
     * Set in onAttach, so reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var onClickDetailsTimelineItem: TimelineDetailsListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails immediately, instead of
        // failing later on the first click.
        when (context) {
            is TimelineDetailsListener -> onClickDetailsTimelineItem = context
            else -> throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_timeline_details_shared_event, container, false)
    }

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItem) {
        super.bindTimelineItem(timelineItem)

        // If the item carries no shared entity, only the base binding runs and the event views
        // keep their layout defaults.
        timelineItem.shared?.let { item ->
            val sharedEvent = item.entity
            requireView().apply {

                // click on shared event
                findViewById<FlexboxLayout>(R.id.viewTimelineSharedEventContainer).setOnClickListener {
                    onClickDetailsTimelineItem.onTimelineItemClick(
                        sharedEvent
                    )
                }

                // headerEvent
                findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent).apply {
                    bind(
                        sharedEvent,
                        this@TimelineDetailsSharedEventFragment,
                        this@TimelineDetailsSharedEventFragment
                    )
                }

                findViewById<TextView>(R.id.timelineItemShareTextEvent).apply {
                    // Null share text sets the text to null; otherwise the markdown is rendered to
                    // display text.
                    text =
                        sharedEvent.relevantShare?.data?.text?.let { markdownRenderer().render(it) }

                    setupLinks(
                        timelineItem.textLinks,
                        this@TimelineDetailsSharedEventFragment,
                        this@TimelineDetailsSharedEventFragment.view
                    )

                    setLinkTextColor(context.getColor(R.color.action_color))

                    // Both null and "" hide the view, so no empty gap is left.
                    visibility =
                        if (sharedEvent.relevantShare?.data?.text.isNullOrEmpty()) GONE else VISIBLE
                }

                //todo: make sure that stickyExpiry is in millis
                findViewById<View>(R.id.stickyHeaderEvent).visibility =
                    if (sharedEvent.relevantShare?.unread == true && (sharedEvent.relevantShare?.stickyExpiry
                            ?: 0L) > System.currentTimeMillis()
                    )
                        // Shown only for unread shares whose expiry lies in the future: with
                        // unread true, expiry 5000 and a current time of 4000 it is visible, and a
                        // null expiry counts as 0 and hides it.
                        VISIBLE else GONE

                val timelineData = sharedEvent.timelineData
                val shareInfo = timelineData?.eventData

                // Event image
                val cover = shareInfo?.images?.cover
                // isNullOrBlank means a whitespace-only cover URL hides the image instead of
                // attempting a load.
                if (!cover.isNullOrBlank()) {
                    imageLoader().load(cover).into(
                        findViewById<ImageView>(R.id.eventCover)
                    )
                    findViewById<ImageView>(R.id.eventCover).visibility = VISIBLE
                } else findViewById<ImageView>(R.id.eventCover).visibility = GONE

                // Title
                findViewById<TextView>(R.id.eventTitle).text = shareInfo?.title

                // DateTime
                val startDate: String? = shareInfo?.startDate
                // Day and month share this locale. The duration formatter reads the default locale
                // again and receives "" for missing start or end dates and false for a missing
                // allDay flag.
                val locale = Locale.getDefault()

                // EventDay
                findViewById<TextView>(R.id.eventDay).text = startDate?.let {
                    // A null start date leaves the day text null, and the month below follows the
                    // same rule.
                    DateFormatter.formatDay(it, locale)
                }
                //EventMonth
                findViewById<TextView>(R.id.eventMonth).text = startDate?.let {
                    DateFormatter.formatMonth(it, locale)
                }
                // EventTime
                findViewById<TextView>(R.id.eventDuration).text =
                    EventDurationFormatter.format(
                        startDate = shareInfo?.startDate ?: "",
                        endDate = shareInfo?.endDate ?: "",
                        locale = Locale.getDefault(),
                        allDay = shareInfo?.allDay ?: false
                    )

                // Location
                findViewById<TextView>(R.id.eventLocation).text = shareInfo?.location
            }
        }
    }

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
