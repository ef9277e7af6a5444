/*
 * Builds a header row in code: a 32 dp avatar, the author's name and the item's creation date, all
 * centred vertically. bind fills the row from a post, loads the avatar through the fragment's
 * image loader, and passes taps on the row to the listener.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.timeline.details.TimelineDetailsFragment
import app.ui.TimelineHeaderListener
import app.timeline.TimelinePost
import com.quaranix.mymerkur.engage.android.R
import java.text.DateFormat

/**
 * The author and the date of an item; a tap on it goes to the author.
 */
class TimelineHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val avatar = ImageView(context).apply { setBackgroundResource(R.drawable.avatar_background) }
    /**
     * The padding is 16 raw pixels on each side, not dp.
     */
    private val name = TextView(context).apply { setPadding(16, 0, 16, 0) }
    private val date = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Converts 32 dp to pixels; for example, density 2 gives 64.
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(avatar, LayoutParams(size, size))
        addView(name)
        addView(date)
    }

    fun bind(entity: TimelinePost, listener: TimelineHeaderListener, fragment: TimelineDetailsFragment) {
        // A post without an author leaves the name empty.
        name.text = entity.author?.displayName
        // Formats the date in the default locale's date style.
        date.text = DateFormat.getDateInstance().format(entity.created)
        entity.author?.avatarUrl?.let { fragment.imageLoader().load(it).into(avatar) }
        // A tap on a post without an author does nothing.
        setOnClickListener { entity.author?.let(listener::onAuthorClicked) }
    }
}
