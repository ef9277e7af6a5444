/*
 * Binds the "latest wiki articles" widget. It sets the empty-state title and a header, taken from
 * the custom title or a translated default. It then attaches a fresh WikiArticlesAdapter to the
 * recycler view and fills it from list content.
 */
package app.widget.holder

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.send.NewsLikesMapper
import app.features.Navigator
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetContent
import app.home.adapter.widget.WidgetItem
import app.home.adapter.wiki.WikiArticlesAdapter
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestWikisBinding
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R

class WikiArticlesViewHolder(
	val binding: AdapterItemWidgetLatestWikisBinding,
	val navigator: Navigator,
	val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

	override fun bind(widget: WidgetItem) {
		// A new adapter is created on every bind, so items from an earlier bind are not carried
		// over.
		val adapter = WikiArticlesAdapter(navigator, translationsRepository)

		val settings = widget.settings as WidgetSettings.LatestWikiArticlesWidgetSettings
		val title = settings.title

		binding.title = translationsRepository.translate(R.string.widget_latest_wiki_articles_empty)
		// A null or empty custom title falls back to the translated default title.
		binding.header = if (!title.isNullOrEmpty())
			MutableLiveData(title) else
			translationsRepository.translate(R.string.widget_latest_wiki_articles_default_title)
		binding.refresh()
		binding.recyclerView.run {
			layoutManager = LinearLayoutManager(itemView.context)
			this.adapter = adapter
			emptyView = binding.emptyView
		}

		// Any content other than ListWidgetContent leaves the new adapter with no items.
		when (val content = widget.content) {
			is WidgetContent.ListWidgetContent -> {
				synchronized(adapter) {
					// Clearing before adding replaces the contents, and notifyDataSetChanged then
					// redraws every row.
					adapter.items.clear()
					adapter.items.addAll(content.articles)
					adapter.notifyDataSetChanged()
				}
			}
			else -> {}
		}
	}
}
