/*
 * Shows homepage widgets in a RecyclerView, drawing each WidgetItem with a view holder chosen by
 * its WidgetType. The type travels as the enum ordinal from getItemViewType to onCreateViewHolder.
 * That method maps it back and builds the matching holder from an inflated layout or data binding,
 * passing in only the services that holder uses. bind and recycle work is left to the holder.
 * setItems replaces the whole list, and stable ids derived from each item's id let RecyclerView
 * follow items across those full refreshes.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.send.NewsLikesMapper
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetGalleryBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetMediaGalleryBinding
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetTextBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetBlogArticleBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetBookmarkingBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetDownloadsBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestFilesBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestWikisBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetSingleFileBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetUserProfileBinding2
import app.messenger.android.ui.databinding.AdapterItemWidgetWikiArticleBinding
import app.features.Navigator
import app.features.UrlNavigator
import app.home.adapter.teaser.TeaserWidgetViewHolder
import app.home.adapter.widget.WidgetItem
import app.home.item.WidgetType
import app.image.ImageLoader
import app.intent.IntentHandler
import app.storage.SharedPrefsStorage
import app.widget.holder.BlogArtWidgetViewHolder
import app.widget.holder.BookmarkWidgetViewHolder
import app.widget.holder.DownloadWidgetViewHolder
import app.widget.holder.GalleryWidgetViewHolder
import app.widget.holder.HeadlineWidgetViewHolder
import app.widget.holder.HomepageGalleryViewHolder
import app.widget.holder.HomepageTextViewHolder
import app.widget.holder.ImageWidgetViewHolder
import app.widget.holder.LatestFeedWidgetViewHolder
import app.widget.holder.ProductWidgetViewHolder
import app.widget.holder.SingleFileViewHolder
import app.widget.holder.TextWidgetViewHolder
import app.widget.holder.UserProfileWidgetViewHolder
import app.widget.holder.VideoWidgetViewHolder
import app.widget.holder.WikiArtWidgetViewHolder
import app.widget.holder.WikiArticlesViewHolder
import com.quaranix.mymerkur.engage.android.R
import io.noties.markwon.Markwon
import kotlin.coroutines.CoroutineContext

/**
 * The shared services are only stored here and handed to holders in onCreateViewHolder, so every
 * holder that takes one of them gets the same instance.
 */
class HomepageWidgetAdapter(
    private val imageLoader: ImageLoader,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val markwon: Markwon,
    private val mainDispatcher: CoroutineContext,
    private val translationRepository: NewsLikesMapper,
    flag: Boolean,
    private val intentHandler: IntentHandler
) : RecyclerView.Adapter<HomepageWidgetViewHolder>() {

    /**
     * Owned by the adapter and changed only by setItems; every position lookup indexes it
     * directly, so positions must lie in 0 until items.size.
     */
    private val items = mutableListOf<WidgetItem>()

    init {
        // Stable ids must be switched on before any observer is registered, because
        // RecyclerView.Adapter throws otherwise; setting them in init guarantees that order.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    /**
     * The hash of the item's own id is widened to Long, so an item whose id is unchanged keeps the
     * same stable id after setItems rebuilds the list.
     */
    override fun getItemId(position: Int) = items[position].id.hashCode().toLong()

    /**
     * onCreateViewHolder reverses this with WidgetType.values()[viewType], so a type whose ordinal
     * is 2 comes back as values()[2]; both sides read the same enum at runtime.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onBindViewHolder(holder: HomepageWidgetViewHolder, position: Int) {
        // Only hands the item over; the holder built for this position's view type decides how to
        // render it.
        holder.bind(items[position])
    }

    /**
     * Inflates with the parent's context so its theme applies, and with attachToRoot false because
     * RecyclerView attaches the view itself. A type without a branch ends in
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomepageWidgetViewHolder = LayoutInflater.from(parent.context).let { inflater ->
        when (WidgetType.values()[viewType]) {
            WidgetType.TEASER -> {
                val view = inflater.inflate(R.layout.adapter_item_homepage_widget_teaser, parent, false)
                TeaserWidgetViewHolder(view, imageLoader, urlNavigator, sharedPrefsStorage, mainDispatcher)
            }
            WidgetType.GALLERY -> {
                val binding = AdapterItemHomepageWidgetGalleryBinding.inflate(inflater, parent, false)
                HomepageGalleryViewHolder(binding, navigator, imageLoader)
            }
            WidgetType.BLOG_THREE_COL -> {
                val binding = AdapterItemWidgetBlogArticleBinding.inflate(inflater, parent, false)
                // Data binding needs a lifecycle owner to push LiveData changes into the views. It
                // is looked up from the RecyclerView's view tree, and it is null if none was set
                // there, in which case bound LiveData is not observed.
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                BlogArtWidgetViewHolder(binding, navigator, translationRepository, imageLoader)
            }
            WidgetType.WIKI_THREE_COL -> {
                val binding = AdapterItemWidgetWikiArticleBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                WikiArtWidgetViewHolder(binding, navigator, translationRepository)
            }
            WidgetType.WIKI_ONE_COL -> {
                val binding = AdapterItemWidgetLatestWikisBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                WikiArticlesViewHolder(binding, navigator, translationRepository)
            }
            WidgetType.TEXT -> {
                val view = inflater.inflate(R.layout.adapter_item_homepage_widget_text, parent, false)
                TextWidgetViewHolder(view, markwon, urlNavigator)
            }
            WidgetType.HEADLINE -> {
                val view = inflater.inflate(R.layout.adapter_item_homepage_widget_headline, parent, false)
                HeadlineWidgetViewHolder(view)
            }
            WidgetType.BOOKMARKS -> {
                val binding = AdapterItemWidgetBookmarkingBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                BookmarkWidgetViewHolder(binding, urlNavigator, sharedPrefsStorage, translationRepository)
            }
            WidgetType.IMAGE -> {
                val view = inflater.inflate(R.layout.adapter_item_homepage_widget_image, parent, false)
                ImageWidgetViewHolder(view, imageLoader, urlNavigator, navigator)
            }
            WidgetType.VIDEO -> {
                val view = inflater.inflate(R.layout.adapter_item_homepage_widget_video, parent, false)
                VideoWidgetViewHolder(view, navigator, imageLoader, mainDispatcher)
            }
            WidgetType.MEDIA_GALLERY -> {
                val binding = AdapterItemHomepageWidgetMediaGalleryBinding.inflate(inflater, parent, false)
                GalleryWidgetViewHolder(binding)
            }
            WidgetType.PRODUCT -> {
                val binding = AdapterItemHomepageWidgetBinding.inflate(inflater, parent, false)
                ProductWidgetViewHolder(binding, markwon, urlNavigator)
            }
            WidgetType.LATEST_FEED -> {
                val binding = AdapterItemWidgetLatestFilesBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                LatestFeedWidgetViewHolder(binding, navigator, translationRepository, imageLoader)
            }
            WidgetType.HOMEPAGE_TEXT -> {
                val binding = AdapterItemHomepageWidgetTextBinding.inflate(inflater, parent, false)
                // The language is read once, when the holder is created, so a reused holder keeps
                // that value even if the stored language changes later.
                HomepageTextViewHolder(binding, urlNavigator, sharedPrefsStorage.getLanguage())
            }
            WidgetType.USER_PROFILE -> {
                val binding = AdapterItemWidgetUserProfileBinding2.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                UserProfileWidgetViewHolder(binding, urlNavigator, navigator, intentHandler, imageLoader, translationRepository)
            }
            WidgetType.DOWNLOAD_LIST -> {
                val binding = AdapterItemWidgetDownloadsBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                DownloadWidgetViewHolder(binding, navigator, translationRepository)
            }
            WidgetType.SINGLE_FILE -> {
                val binding = AdapterItemWidgetSingleFileBinding.inflate(inflater, parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                SingleFileViewHolder(binding, urlNavigator, navigator, intentHandler, imageLoader, translationRepository)
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Gives a holder the chance to release what bind set up before it is reused for another item;
     * holders that don't override recycle do nothing here.
     */
    override fun onViewRecycled(holder: HomepageWidgetViewHolder) {
        holder.recycle()
    }

    /**
     * Locks on the adapter instance, so two setItems calls can't interleave their clear and
     * addAll. Elements are copied into the adapter's own list, so later changes to the caller's
     * list are not seen. notifyDataSetChanged then rebinds every visible row, so passing an empty
     * list clears the homepage.
     */
    @Synchronized
    fun setItems(items: List<WidgetItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
