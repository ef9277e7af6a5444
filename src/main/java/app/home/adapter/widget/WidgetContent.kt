package app.home.adapter.widget

import app.attachments.FileAttachment
import app.data.entity.WidgetLink
import app.home.item.WidgetType
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * A widget as the homepage shows it: the widget with the content of its type.
 */
data class WidgetItem(
    val id: String,
    val title: String?,
    val type: WidgetType,
    val author: String?,
    val modified: Long?,
    val settings: WidgetSettings?,
    val content: WidgetContent?
)

/**
 * What a widget shows beside its settings, as the widget repository stores it.
 */
sealed class WidgetContent {

    data class LinkListWidgetContent(val links: List<WidgetLink>) : WidgetContent()

    data class WikiWidgetContent(val article: WidgetLink?) : WidgetContent()

    data class WikiArticleLinkWidgetContent(val article: WidgetLink?) : WidgetContent()

    data class ListWidgetContent(val articles: List<WidgetLink>) : WidgetContent()

    /**
     * url: a video's preview image.
     */
    data class WikiArticleWidgetContent(val url: String?) : WidgetContent()

    data class FileWidgetContent(val file: WidgetLink?) : WidgetContent()

    data class ContactWidgetContent(val contact: User) : WidgetContent()

    data class FileDetailsWidgetContent(
        val id: String,
        val parentId: String,
        val fileName: String,
        val contentType: String?,
        val timestamp: Long,
        val authorName: String?,
        val sender: User?
    ) : WidgetContent() {

        val attachment: FileAttachment? get() = FileAttachment("/files/$parentId/$id", fileName, null)
    }
}
