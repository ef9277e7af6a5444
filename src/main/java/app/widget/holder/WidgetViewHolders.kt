/*
 * Binds each kind of homepage widget into its row. Holders read the item through item.content or
 * through item.settings. Content is read with safe casts, so content of another kind shows as
 * empty. Settings are read with hard casts, which throw ClassCastException for settings of another
 * kind. Headers get a new LiveData on each bind. Taps go to Navigator for files, profiles and
 * targets, or to UrlNavigator for plain addresses. Holders are recycled, so a view that a bind
 * leaves alone keeps what it showed before.
 */
package app.widget.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.analytics.send.NewsLikesMapper
import app.attachments.FileAttachment
import app.data.entity.WidgetLink
import app.features.Navigator
import app.features.UrlNavigator
import app.features.navigation.NavigationTarget
import app.files.FileTypes
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetContent
import app.home.adapter.widget.WidgetItem
import app.icons.fileIcon
import app.image.ImageLoader
import app.intent.IntentHandler
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetGalleryBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetMediaGalleryBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetTextBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetBlogArticleBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetBookmarkingBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetDownloadsBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestFilesBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetUserProfileBinding2
import app.messenger.android.ui.databinding.AdapterItemWidgetWikiArticleBinding
import app.messenger.android.ui.databinding.WidgetBinding
import app.storage.SharedPrefsStorage
import app.timeline.TimelineItemHost
import app.utils.setMarkdownLinks
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R
import io.noties.markwon.Markwon

/**
 * Passes the link's url, title and image address to FileAttachment in that order.
 */
private fun WidgetLink.toAttachment() = FileAttachment(url, title, imageUrl)

/**
 * Shows the widget's title over the article; a tap opens the article.
 */
private fun WidgetBinding.showArticle(item: WidgetItem, article: WidgetLink?, navigator: Navigator) {
    // The header, text and click are reset on each bind. A missing article leaves the text null,
    // and the click then opens a target with a null address.
    header = MutableLiveData(item.title)
    widgetText.text = article?.title
    root.setOnClickListener { navigator.openTarget(NavigationTarget(null, null, article?.url, null)) }
}

class HomepageGalleryViewHolder(
    val binding: AdapterItemHomepageWidgetGalleryBinding,
    val navigator: Navigator,
    val imageLoader: ImageLoader
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        binding.header = MutableLiveData(item.title)
        // Clears the images of the previous bind; otherwise a recycled holder would keep adding
        // rows.
        binding.widgetItems.removeAllViews()
        // Content other than a link list gives no images.
        for (link in (item.content as? WidgetContent.LinkListWidgetContent)?.links.orEmpty()) {
            val image = ImageView(itemView.context)
            // Falls back to the link's url, then to an empty string, when there is no image
            // address.
            imageLoader.load(link.imageUrl ?: link.url.orEmpty()).into(image)
            image.setOnClickListener { navigator.open(link.toAttachment()) }
            // A width of -1 is MATCH_PARENT; the height is the fixed widget image height.
            binding.widgetItems.addView(image, -1, itemView.resources.getDimensionPixelSize(R.dimen.widget_image_height))
        }
    }
}

class BlogArtWidgetViewHolder(
    val binding: AdapterItemWidgetBlogArticleBinding,
    val navigator: Navigator,
    val translationsRepository: NewsLikesMapper,
    val imageLoader: ImageLoader
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        // Unlike WikiArtWidgetViewHolder, this reads WikiWidgetContent and also loads the
        // article's image.
        val article = (item.content as? WidgetContent.WikiWidgetContent)?.article
        binding.showArticle(item, article, navigator)
        // With no image address, the image view is not touched.
        article?.imageUrl?.let { imageLoader.load(it).into(binding.widgetImage) }
    }
}

class WikiArtWidgetViewHolder(
    val binding: AdapterItemWidgetWikiArticleBinding,
    val navigator: Navigator,
    val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

    /**
     * Reads WikiArticleLinkWidgetContent and shows no image.
     */
    override fun bind(item: WidgetItem) =
        binding.showArticle(item, (item.content as? WidgetContent.WikiArticleLinkWidgetContent)?.article, navigator)
}

class HeadlineWidgetViewHolder(view: View) : HomepageWidgetViewHolder(view) {

    override fun bind(item: WidgetItem) {
        // Settings of another kind throw ClassCastException.
        itemView.findViewById<TextView>(R.id.widgetText).text = (item.settings as WidgetSettings.TextWidgetSettings).text
    }
}

class BookmarkWidgetViewHolder(
    val binding: AdapterItemWidgetBookmarkingBinding,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: SharedPrefsStorage,
    val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        binding.header = MutableLiveData(item.title)
        // A tap on a link without a url does nothing.
        binding.showLinks((item.settings as WidgetSettings.LinkListWidgetSettings).links) { link -> link.url?.let { urlNavigator.open(it) } }
    }
}

class ImageWidgetViewHolder(
    view: View,
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val navigator: Navigator
) : HomepageWidgetViewHolder(view) {

    override fun bind(item: WidgetItem) {
        val settings = item.settings as WidgetSettings.ImageWidgetSettings
        val image = itemView.findViewById<ImageView>(R.id.widgetImage)
        settings.imageUrl?.let { imageLoader.load(it).into(image) }
        // A linked image opens its address, another the image itself.
        image.setOnClickListener {
            // The fallback attachment uses the image address as both its url and its image, with
            // the widget title as its title.
            settings.url?.let { urlNavigator.open(it) } ?: navigator.open(FileAttachment(settings.imageUrl, item.title, settings.imageUrl))
        }
    }
}

class GalleryWidgetViewHolder(val binding: AdapterItemHomepageWidgetMediaGalleryBinding) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        binding.header = MutableLiveData(item.title)
        // No tap handler is passed for the links.
        binding.showLinks((item.settings as WidgetSettings.LinkListWidgetSettings).links, null)
    }
}

/**
 * A product's text, shown as a text widget shows it.
 */
class ProductWidgetViewHolder(
    val binding: AdapterItemHomepageWidgetBinding,
    markwon: Markwon,
    urlNavigator: UrlNavigator
) : HomepageWidgetViewHolder(binding.root) {

    /**
     * A TextWidgetViewHolder on this same root does all the binding; this holder only forwards
     * bind to it.
     */
    private val text = TextWidgetViewHolder(binding.root, markwon, urlNavigator)

    override fun bind(item: WidgetItem) = text.bind(item)
}

class LatestFeedWidgetViewHolder(
    val binding: AdapterItemWidgetLatestFilesBinding,
    val navigator: Navigator,
    val translationsRepository: NewsLikesMapper,
    val imageLoader: ImageLoader
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        val file = (item.content as? WidgetContent.FileWidgetContent)?.file
        binding.header = MutableLiveData(item.title)
        binding.widgetText.text = file?.title
        // The icon comes from the file type derived from the title; with no file, the empty title
        // is used.
        binding.widgetImage.setImageResource(FileTypes.fileType(file?.title.orEmpty()).fileIcon())
        // A tap does nothing while there is no file.
        binding.root.setOnClickListener { file?.let { navigator.open(it.toAttachment()) } }
    }
}

/**
 * The text in the user's language, else as it is set.
 */
class HomepageTextViewHolder(
    val binding: AdapterItemHomepageWidgetTextBinding,
    val urlNavigator: UrlNavigator,
    val language: String
) : HomepageWidgetViewHolder(binding.root), TimelineItemHost {

    override fun bind(item: WidgetItem) {
        val settings = item.settings as WidgetSettings.TextWidgetSettings
        itemView.findViewById<TextView>(R.id.textWidgetText).run {
            // Uses the translation for language if present, else the plain text.
            text = settings.translations?.get(language) ?: settings.text
            // With no link list, every web address in the text becomes a link that calls this
            // holder's openUrl. itemView is passed as root, so the root check passes.
            setMarkdownLinks(null, this@HomepageTextViewHolder, itemView)
        }
    }

    override fun openUrl(url: String) = urlNavigator.open(url)
}

class UserProfileWidgetViewHolder(
    val binding: AdapterItemWidgetUserProfileBinding2,
    val urlNavigator: UrlNavigator,
    val navigator: Navigator,
    val intentHandler: IntentHandler,
    val imageLoader: ImageLoader,
    val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        val contact = (item.content as? WidgetContent.ContactWidgetContent)?.contact
        binding.widgetText.text = contact?.displayName
        contact?.avatarUrl?.let { imageLoader.load(it).into(binding.widgetImage) }
        // This widget gets no header. A tap opens the profile only when there is a contact.
        binding.root.setOnClickListener { contact?.let { navigator.openUserProfile(it) } }
    }
}

class DownloadWidgetViewHolder(
    val binding: AdapterItemWidgetDownloadsBinding,
    val navigator: Navigator,
    val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

    override fun bind(item: WidgetItem) {
        binding.header = MutableLiveData(item.title)
        // Each link opens as a file attachment.
        binding.showLinks((item.settings as WidgetSettings.LinkListWidgetSettings).links) { navigator.open(it.toAttachment()) }
    }
}
