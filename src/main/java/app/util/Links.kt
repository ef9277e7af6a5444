package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.timeline.TimelineItemHost

/**
 * Makes the links of the text open through the host: the given ones, or every web address in it.
 * Nothing is done without the root view the text is shown in.
 */
fun TextView.setupLinks(links: List<String>?, host: TimelineItemHost, root: View?) {
    if (root == null) return
    val text = SpannableString(text ?: return)
    val urls = links ?: Patterns.WEB_URL.toRegex().findAll(text).map { it.value }.toList()
    for (url in urls) {
        val start = text.indexOf(url).takeIf { it >= 0 } ?: continue
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = host.openUrl(url)
        }, start, start + url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    movementMethod = LinkMovementMethod.getInstance()
}
