/*
 * Renders a text widget's settings text as Markdown through Markwon. As a TimelineItemHost, the
 * holder receives link URLs through openUrl and forwards them to the UrlNavigator.
 */
package app.widget.holder

import android.view.View
import android.widget.TextView
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetItem
import app.features.UrlNavigator
import app.timeline.TimelineItemHost
import app.utils.setMarkdownLinks
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R
import io.noties.markwon.Markwon

class TextWidgetViewHolder(
	view: View,
	val markwon: Markwon,
	val urlNavigator: UrlNavigator
) : HomepageWidgetViewHolder(view), TimelineItemHost {
	override fun bind(widget: WidgetItem) {
		// Any settings type other than TextWidgetSettings throws a ClassCastException here.
		val settings = widget.settings as WidgetSettings.TextWidgetSettings
		val textView = itemView.findViewById<TextView>(R.id.textWidgetText)

		// With null text, the TextView is left empty.
		textView.text = null
		settings.text?.let {
			textView.text = markwon.toMarkdown(it)
			// This holder is passed as the host, so link handling can reach its openUrl.
			textView.setMarkdownLinks(null, this@TextWidgetViewHolder, itemView)
			textView.setLinkTextColor(textView.context.getColor(R.color.action_color))
		}
	}

	override fun openUrl(url: String) {
		urlNavigator.open(url)
	}
}
