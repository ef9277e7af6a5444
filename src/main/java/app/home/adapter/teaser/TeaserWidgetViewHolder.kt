/*
 * Binds a teaser widget row. It writes the widget title, loads the settings' image address into
 * the image view through the image loader, and makes the whole row open the settings' link.
 */
package app.home.adapter.teaser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.features.UrlNavigator
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetItem
import app.image.ImageLoader
import app.storage.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R
import kotlin.coroutines.CoroutineContext

/**
 * The widget's title on its image; a tap opens the address it links to.
 */
class TeaserWidgetViewHolder(
    view: View,
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mainDispatcher: CoroutineContext
) : HomepageWidgetViewHolder(view) {

    override fun bind(item: WidgetItem) {
        // The cast throws when the item's settings are null or of another kind, so this holder can
        // only be bound with image widget settings.
        val settings = item.settings as WidgetSettings.ImageWidgetSettings
        itemView.findViewById<TextView>(R.id.widgetText).text = item.title
        settings.imageUrl?.let { imageLoader.load(it).into(itemView.findViewById<ImageView>(R.id.widgetImage)) }
        // The link is read from these settings when the tap happens; with no link the tap does
        // nothing.
        itemView.setOnClickListener { settings.url?.let { urlNavigator.open(it) } }
    }
}
