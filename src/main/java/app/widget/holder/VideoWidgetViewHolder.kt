/*
 * Binds a video widget. The title and description are shown only when they are non-blank. A tap on
 * the preview opens settings.url through an ACTION_VIEW intent. A preview image is loaded only
 * when the content is a wiki article with a non-blank URL, and it is sized to a 16:9 box across
 * the screen width.
 */
package app.widget.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.dates.normalizeUrl
import app.features.Navigator
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetContent
import app.home.adapter.widget.WidgetItem
import app.image.ImageLoader
import app.utils.screenWidth
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R
import kotlin.coroutines.CoroutineContext

class VideoWidgetViewHolder(
	view: View,
	val navigator: Navigator,
	val imageLoader: ImageLoader,
	val coroutineCtx: CoroutineContext
) : HomepageWidgetViewHolder(view) {
	override fun bind(widget: WidgetItem) {
		val settings = widget.settings as WidgetSettings.VideoWidgetSettings

		// A null title and a blank title both hide the view.
		if (settings.title?.isNotBlank() == true) {
			itemView.findViewById<TextView>(R.id.videoWidgetTitle).also {
				it.visibility = View.VISIBLE
				it.text = settings.title
			}
		} else {
			itemView.findViewById<TextView>(R.id.videoWidgetTitle).also {
				it.visibility = View.GONE
			}
		}

		if (settings.description?.isNotBlank() == true) {
			itemView.findViewById<TextView>(R.id.videoWidgetDescription).also {
				it.visibility = View.VISIBLE
				it.text = settings.description
			}
		} else {
			itemView.findViewById<TextView>(R.id.videoWidgetDescription).also {
				it.visibility = View.GONE
			}
		}

		itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage).also {
			it.setOnClickListener {
				// With a null URL the tap does nothing.
				settings.url?.let { url ->
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					navigator.context.startActivity(intent)
				}
			}
		}

		// The old drawable is cleared first, so a reused holder never shows a stale preview when
		// no URL follows.
		itemView.findViewById<ImageView>(R.id.videoWidgetPreviewImage).setImageDrawable(null)
		if (widget.content is WidgetContent.WikiArticleWidgetContent) {
			val url = widget.content.url
			if (!url.isNullOrBlank()) {
				val width = screenWidth(itemView.context)
				val preview = itemView.findViewById<ImageView>(R.id.videoWidgetPreviewImage)
				// 16:9 preview
				preview.layoutParams.height = (width * 9 / 16f).toInt()

				imageLoader
					.load(url.normalizeUrl())
					.into(itemView.findViewById(R.id.videoWidgetPreviewImage))
			}
		}
	}
}
