/*
 * Builds the homepage widget card bindings on one base class. WidgetBinding finds the card's
 * header eagerly and its text, image and item container lazily. It shows a LiveData header through
 * an observer and can fill the item container with a tappable row per link. WidgetBindingInflater
 * serves as each subclass's companion, giving every binding a typed inflate for its own layout.
 * Subclasses add fields only for views their layout has, and the latest-wikis binding also binds a
 * second LiveData to its empty view.
 */
package app.messenger.android.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.entity.WidgetLink
import com.quaranix.messenger.android.ui.recyclerview.EmptyViewRecyclerView
import com.quaranix.mymerkur.engage.android.R

/**
 * The binding of a homepage widget's card: the views its layout holds of a header, a text, an image
 * and a list of items, and the header shown from a LiveData as a layout expression shows it.
 */
open class WidgetBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Nullable, so a card layout without a header still binds, and each header write then does
     * nothing.
     */
    val widgetHeader: TextView? = root.findViewById(R.id.widgetHeader)
    /**
     * Lazy, like the image and item container below, so the lookup runs on first read rather than
     * when the binding is built. A card that never reads the field never looks it up.
     */
    val widgetText: TextView by lazy { root.findViewById<TextView>(R.id.widgetText) }
    val widgetImage: ImageView by lazy { root.findViewById<ImageView>(R.id.widgetImage) }
    val widgetItems: ViewGroup by lazy { root.findViewById<ViewGroup>(R.id.widgetItems) }
    /**
     * Runs once for each value the header source emits, null included.
     */
    private val showHeader = Observer<String?> { widgetHeader?.text = it }

    /**
     * The setter stores the new source before calling executePendingBindings, because
     * executeBindings reads this field; reversing the two would bind the previous source.
     */
    var header: LiveData<String>? = null
        set(value) {
            field = value
            executePendingBindings()
        }

    /**
     * Reads header each time it runs, so an override must call super to keep the header bound, as
     * the latest-wikis binding does.
     */
    override fun executeBindings() = bindLiveData(header, showHeader)

    /**
     * A row per link in the items; a tap on one opens it when there is open.
     */
    fun showLinks(links: List<WidgetLink>, open: ((WidgetLink) -> Unit)?) {
        // Clears earlier rows first, so calling this again replaces the list rather than appending
        // to it; an empty list leaves the container empty. This may also be the first read of the
        // lazy container.
        widgetItems.removeAllViews()
        for (link in links) {
            // Rows are built in code with the root's context and padded 24 pixels top and bottom,
            // like the wiki article adapter's rows.
            widgetItems.addView(TextView(root.context).apply {
                text = link.title
                setPadding(0, 24, 0, 24)
                // When open is null the rows get no listener. Each listener captures its own link,
                // so a tap on the second row passes the second link.
                if (open != null) setOnClickListener { open(link) }
            })
        }
    }
}

/**
 * Inflates a widget binding's layout, as a binding's inflate does.
 */
abstract class WidgetBindingInflater<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) {

    /**
     * Each subclass's companion supplies its own layout id. For example,
     * AdapterItemHomepageWidgetBinding.inflate inflates adapter_item_homepage_widget and returns
     * the result typed as that subclass.
     */
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T =
        DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent)
}

/**
 * This subclass, and those below without fields, add only a companion inflater bound to their
 * layout. Each card kind thus gets the base fields, the header binding and showLinks.
 */
class AdapterItemHomepageWidgetBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemHomepageWidgetBinding>(R.layout.adapter_item_homepage_widget)
}

class AdapterItemHomepageWidgetGalleryBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemHomepageWidgetGalleryBinding>(R.layout.adapter_item_homepage_widget_gallery)
}

class AdapterItemHomepageWidgetMediaGalleryBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemHomepageWidgetMediaGalleryBinding>(R.layout.adapter_item_homepage_widget_media_gallery)
}

class AdapterItemHomepageWidgetTextBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemHomepageWidgetTextBinding>(R.layout.adapter_item_homepage_widget_text)
}

class AdapterItemWidgetBlogArticleBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetBlogArticleBinding>(R.layout.adapter_item_widget_blog_article)
}

class AdapterItemWidgetBookmarkingBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetBookmarkingBinding>(R.layout.adapter_item_widget_bookmarking)
}

class AdapterItemWidgetDownloadsBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetDownloadsBinding>(R.layout.adapter_item_widget_downloads)
}

class AdapterItemWidgetLatestFilesBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetLatestFilesBinding>(R.layout.adapter_item_widget_latest_files)
}

class AdapterItemWidgetUserProfileBinding2(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetUserProfileBinding2>(R.layout.adapter_item_widget_user_profile)
}

class AdapterItemWidgetWikiArticleBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {
    companion object : WidgetBindingInflater<AdapterItemWidgetWikiArticleBinding>(R.layout.adapter_item_widget_wiki_article)
}

class AdapterItemWidgetLatestWikisBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {

    /**
     * Looked up when the binding is built, unlike the base's lazy fields.
     */
    val recyclerView: EmptyViewRecyclerView = root.findViewById(R.id.recyclerView)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    /**
     * The title source drives the empty view's text, not the header.
     */
    private val showTitle = Observer<String?> { emptyView.text = it }

    /**
     * Stores the source and then runs pending bindings, in the same order as the header setter and
     * for the same reason.
     */
    var title: LiveData<String>? = null
        set(value) {
            field = value
            executePendingBindings()
        }

    /**
     * Binds the header through the base first, then the title, so both sources are rebound on each
     * pass.
     */
    override fun executeBindings() {
        super.executeBindings()
        bindLiveData(title, showTitle)
    }

    /**
     * refresh does nothing beyond executePendingBindings.
     */
    fun refresh() = executePendingBindings()

    companion object : WidgetBindingInflater<AdapterItemWidgetLatestWikisBinding>(R.layout.adapter_item_widget_latest_wikis)
}

class AdapterItemWidgetSingleFileBinding(bindingComponent: DataBindingComponent?, root: View) : WidgetBinding(bindingComponent, root) {

    val fileItemTitle: TextView = root.findViewById(R.id.fileItemTitle)
    val fileItemIcon: ImageView = root.findViewById(R.id.fileItemIcon)
    val fileItemDetails: TextView = root.findViewById(R.id.fileItemDetails)
    val noContactText: View = root.findViewById(R.id.noContactText)
    val contactContainer: View = root.findViewById(R.id.contactContainer)

    companion object : WidgetBindingInflater<AdapterItemWidgetSingleFileBinding>(R.layout.adapter_item_widget_single_file)
}
