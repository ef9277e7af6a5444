/*
 * Builds the widget list of a page: when online, loadWidgets fetches the page's widgets through
 * the api and passes them to SaveWidgetsFlow, then reads the list back through getWidgets, which
 * joins each widget with content read from the store its type names. All stores share the
 * in-memory database and differ only by name and key. widgetsState is shared by every instance;
 * after a refresh it gathers the types that came with content, and offline it decides which
 * widgets getWidgets keeps.
 */
package app.repository.widget

import app.data.entity.FileDetails
import app.data.entity.WidgetEntity
import app.data.entity.WidgetLink
import app.home.adapter.widget.WidgetContent
import app.home.adapter.widget.WidgetItem
import app.home.item.WidgetType
import app.network.ConnectivityMonitor
import app.service.config.ErrorTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.WidgetDataStore
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import retrofit2.Response
import java.io.IOException

/**
 * The homepage widgets of the pages, with their content, from the backend and kept in the in-memory
 * database. Each source is the store its cache fills.
 */
class WidgetRepository(
    val api: CoyoApiInterface,
    val connectivity: ConnectivityMonitor,
    val errorHandler: ErrorTracker,
    database: CoyoMemoryDatabase,
    moshi: Moshi
) {

    val widgetStore = WidgetDataStore(database, moshi.adapter(WidgetEntity::class.java), "widget", WidgetEntity::pageId, WidgetEntity::id)
    val widgetDataSource = widgetStore
    val widgetCache = WidgetDataStore(database, moshi.adapter(WidgetLink::class.java), "link", WidgetLink::widgetId)
    val linkSource = widgetCache
    val wikiCache = WidgetDataStore(database, moshi.adapter(WidgetLink::class.java), "list", WidgetLink::widgetId)
    val listSource = wikiCache
    val contactCache = WidgetDataStore(database, moshi.adapter(WidgetLink::class.java), "preview", WidgetLink::widgetId)
    val wikiSource = contactCache
    val fileCache = WidgetDataStore(database, moshi.adapter(WidgetLink::class.java), "file", WidgetLink::widgetId)
    val fileEntitySource = fileCache
    /**
     * The key joins id and parentId with a slash, so a file "f1" in folder "d2" is stored under
     * "f1/d2".
     */
    val fileDetailsCache = WidgetDataStore(database, moshi.adapter(FileDetails::class.java), "fileDetails", { "${it.id}/${it.parentId}" })
    val fileDataSource = fileDetailsCache
    val contactStore = WidgetDataStore(database, moshi.adapter(User::class.java), "contact", User::id)

    /**
     * The widget's content entries; a refused call is an IllegalStateException.
     */
    private suspend fun content(widget: WidgetEntity) = api.getWidgetContent(widget.id).let {
        // Retrofit gives no body for a non-2xx response, so a 403 fails with a message ending in
        // "refused: 403".
        checkNotNull(it.body()) { "The content of widget ${widget.id} was refused: ${it.code()}" }
    }

    suspend fun fetchWidgetList(widget: WidgetEntity) = content(widget)

    /**
     * Fails with IllegalStateException both when the call is refused and when the content list is
     * empty.
     */
    suspend fun fetchWidget(widget: WidgetEntity) = checkNotNull(fetchWikiWidget(widget)) { "Widget ${widget.id} has no content" }

    /**
     * An empty content list gives null instead of throwing.
     */
    suspend fun fetchWikiWidget(widget: WidgetEntity) = content(widget).firstOrNull()

    suspend fun fetchWikiWidgets(widget: WidgetEntity) = content(widget)

    suspend fun fetchContactEntries(widget: WidgetEntity) = fetchWidget(widget)

    suspend fun fetchFileEntity(widget: WidgetEntity) = fetchWidget(widget)

    suspend fun syncWidget(widget: WidgetEntity) = widgetStore.save(widget)

    /**
     * Only user-profile settings lead to a contact lookup; other settings, or a user missing from
     * contactStore, give null.
     */
    suspend fun loadWidgetContent(widget: WidgetEntity) = (widget.settings as? WidgetSettings.UserProfileWidgetSettings)
        ?.let { contactStore.findContact(it.userId) }?.let { WidgetContent.ContactWidgetContent(it) }

    /**
     * The page's widgets: the backend's, once their content is stored, or what the stores hold
     * when the backend can't be had.
     */
    suspend fun loadWidgets(pageId: String): List<WidgetItem> {
        // Set by each emission of the save flow; only then are types added to widgetsState.
        var refreshed = false
        if (connectivity.isOnline()) try {
            // A response with a null body is skipped, so nothing is saved and refreshed stays
            // false.
            flow<Response<*>> { ProcessWidgetResponseFlow(this@WidgetRepository, api.getWidgets(pageId))(this) }.collect { result ->
                @Suppress("UNCHECKED_CAST")
                (result.body() as List<WidgetEntity>?)?.let { widgets ->
                    flow<List<WidgetEntity>> { SaveWidgetsFlow(this@WidgetRepository, widgets)(this) }.collect { refreshed = true }
                }
            }
        } catch (e: IOException) {
            // Only an IOException is caught; the stored widgets are still served below, and any
            // other exception reaches the caller.
            errorHandler.report(e)
        }
        // single() relies on getWidgets emitting exactly one list. widgetsState only grows: with a
        // gallery of 2 links and a one-column wiki with no articles, only GALLERY is added.
        return getWidgets(pageId).single().also { items ->
            if (refreshed) widgetsState.value = widgetsState.value + items.filter { it.holdsContent() }.map { it.type }
        }
    }

    /**
     * List contents count only when they are non-empty, single-item contents when their item is
     * non-null, and any other type when it has content at all.
     */
    private fun WidgetItem.holdsContent() = when (val content = content) {
        is WidgetContent.LinkListWidgetContent -> content.links.isNotEmpty()
        is WidgetContent.ListWidgetContent -> content.articles.isNotEmpty()
        is WidgetContent.WikiWidgetContent -> content.article != null
        is WidgetContent.WikiArticleLinkWidgetContent -> content.article != null
        is WidgetContent.FileWidgetContent -> content.file != null
        else -> content != null
    }

    /**
     * Kept in the companion, so one set is shared by all repository instances for the life of the
     * process.
     */
    companion object {
        /**
         * The types whose content the stores hold; offline, only widgets of these are served.
         */
        val widgetsState = MutableStateFlow(emptySet<WidgetType>())
    }
}

/**
 * A contact is the user as the backend gives them.
 */
internal suspend fun CoyoApiInterface.getContact(userId: String) = getUser(userId)

internal fun User.toContact() = this

/**
 * A video's preview image.
 */
internal val WidgetLink.wikiArticle get() = imageUrl
