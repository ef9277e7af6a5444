package app.data.entity

import androidx.annotation.Keep
import app.home.item.WidgetType
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * A homepage widget of a page, as the backend gives it and the widget store keeps it.
 */
@Keep
data class WidgetEntity(
    val id: String,
    val pageId: String,
    val title: String?,
    val type: WidgetType,
    val author: String?,
    val modified: Long?,
    val settings: WidgetSettings?
)

/**
 * An entry of a widget's content (a link, article, image or file), or of its settings.
 */
@Keep
data class WidgetLink(val widgetId: String = "", val title: String?, val url: String?, val imageUrl: String? = null)

/**
 * A file's details, with the sender of the file once it is known.
 */
@Keep
data class FileDetails(
    val id: String,
    val parentId: String,
    val displayName: String,
    val contentType: String?,
    val modified: Long,
    val authorName: String?,
    val sender: SenderItem? = null,
    val senderId: String? = null
)

@Keep
data class FileDetailsResponse(val file: FileDetails) {

    fun toFileDetails() = file
}

@Keep
data class SenderItem(val id: String, val displayName: String) {

    fun toSender() = User(id, displayName, null)
}
