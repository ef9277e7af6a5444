package app.utils

import android.content.Context
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.timeline.TimelineItemHost
import app.util.setupLinks

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

fun TextView.setMarkdownLinks(links: List<String>?, host: TimelineItemHost, root: View?) = setupLinks(links, host, root)

fun screenWidth(context: Context) = context.resources.displayMetrics.widthPixels

/**
 * The span that linkify sets, with its flags.
 */
class LinkSpec {
    var flags = 0
    var span: Any? = null
        private set

    fun setSpan(span: Any) {
        this.span = span
    }
}

/**
 * Sets the span that the block gives on the last place where the text stands in the spannable.
 */
fun linkify(spannable: Spannable, text: String, block: LinkSpec.() -> Unit) {
    val start = spannable.lastIndexOf(text)
    if (start >= 0) LinkSpec().apply(block).let { spannable.setSpan(it.span, start, start + text.length, it.flags) }
}
