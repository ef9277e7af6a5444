/*
 * Lists a widget's wiki article links as plain text rows and opens an article's address through
 * the navigator on tap. Callers fill the rows through the mutable items list.
 */
package app.home.adapter.wiki

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.send.NewsLikesMapper
import app.data.entity.WidgetLink
import app.features.Navigator
import app.features.navigation.NavigationTarget

/**
 * The wiki articles of a widget, a row each; a tap opens the article.
 */
class WikiArticlesAdapter(
    private val navigator: Navigator,
    private val translationsRepository: NewsLikesMapper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly and must notify the adapter themselves, since nothing here
     * does.
     */
    val items = mutableListOf<WidgetLink>()

    override fun getItemCount() = items.size

    /**
     * Each row is a bare TextView built in code, padded 24 pixels above and below; no layout is
     * inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        setPadding(0, 24, 0, 24)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val article = items[position]
        (holder.itemView as TextView).text = article.title
        // Only the article's address goes into the navigation target; its other three values are
        // null.
        holder.itemView.setOnClickListener { navigator.openTarget(NavigationTarget(null, null, article.url, null)) }
    }
}
