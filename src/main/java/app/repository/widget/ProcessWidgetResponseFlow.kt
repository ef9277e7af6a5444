/*
 * Walks a response body as a list of widget entities and, by each widget's type, fetches related
 * data through the repository and stores it in one of its caches or stores, then emits the
 * original response unchanged. Most branches catch IllegalStateException and report it, so one
 * failing widget does not stop the others. TEASER and SINGLE_FILE have no catch, so an exception
 * there leaves invoke before the emit.
 */
package app.repository.widget

import app.api.fetchFileDetails
import app.api.fetchSenderItem
import app.api.toFileDetailsResponse
import app.data.entity.WidgetEntity
import app.home.item.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class ProcessWidgetResponseFlow(
    private val repository: WidgetRepository,
    private val result: Response<*>
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(emit: FlowCollector<Response<*>>) {
        // A null body skips the loop, but the response is still emitted. The cast does not check
        // element types; an element's type is only checked when it is accessed.
        val widgets = result.body() as List<WidgetEntity>?
        widgets?.forEach { widget ->
            when (widget.type) {
                WidgetType.GALLERY -> {
                    try {
                        // The fetched list is saved in one call, and only if fetching did not
                        // throw.
                        val widgets = repository.fetchWidgetList(widget)
                        repository.widgetCache.saveAll(widgets)
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.report(e)
                    }
                }

                WidgetType.BLOG_THREE_COL -> {
                    try {
                        val widget = repository.fetchWidget(widget)
                        repository.widgetCache.save(widget)
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.report(e)
                    }
                }

                WidgetType.WIKI_THREE_COL -> {
                    try {
                        val wikiWidget = repository.fetchWikiWidget(widget)
                        // A null result saves nothing and reports nothing.
                        if (wikiWidget != null) {
                            repository.wikiCache.save(wikiWidget)
                        }
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.report(e)
                    }
                }

                WidgetType.WIKI_ONE_COL -> {
                    try {
                        // The whole list is stored with one saveAll call.
                        val wikiWidgets = repository.fetchWikiWidgets(widget)
                        repository.wikiCache.saveAll(wikiWidgets)
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.report(e)
                    }
                }

                WidgetType.VIDEO -> {
                    try {
                        // The fetched contacts go to the contact cache, not to contactStore as in
                        // USER_PROFILE.
                        val contacts = repository.fetchContactEntries(widget)
                        repository.contactCache.save(contacts)
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.report(e)
                    }
                }

                WidgetType.LATEST_FEED -> try {
                    val file = repository.fetchFileEntity(widget)
                    repository.fileCache.save(file)
                } catch (e: IllegalStateException) {
                    repository.errorHandler.report(e)
                }

                WidgetType.USER_PROFILE -> {
                    // This cast sits outside the try, so settings of another type throw
                    // ClassCastException out of invoke.
                    val userId = (widget.settings as WidgetSettings.UserProfileWidgetSettings).userId
                    val existingContact =
                        repository.contactStore.findContact(userId)
                    // Only fetch the contact from the API when it is not stored locally yet
                    if (existingContact == null) {
                        try {
                            // This catch takes any Exception, which is broader than the other
                            // branches. A null body or a null conversion skips the save.
                            repository.api.getContact(userId).body()?.toContact()
                                ?.let { repository.contactStore.save(it) }
                        } catch (e: Exception) {
                            repository.errorHandler.report(e)
                        }
                    }
                }

                // No catch here, so a failure ends processing of the remaining widgets.
                WidgetType.TEASER -> repository.syncWidget(widget)

                WidgetType.SINGLE_FILE -> {
                    // The safe cast means settings of another type skip this widget silently.
                    val settings = widget.settings as? WidgetSettings.SingleFileWidgetSettings
                    if (settings != null) {
                        val fileName = settings.name
                        val fileId = settings.id
                        val fileDetails = repository.api.fetchFileDetails(fileId, fileName)
                        // An unsuccessful response skips the widget without reporting anything.
                        if (fileDetails.isSuccessful) {
                            val response = fileDetails.toFileDetailsResponse()
                            if (response != null) {
                                val details = response.toFileDetails()
                                // Enrich the stored file details with the sender of the file
                                val senderItemResponse = repository.api.fetchSenderItem(fileId)
                                repository.fileDetailsCache.save(details.copy(
                                    sender = senderItemResponse.body(),
                                    senderId = senderItemResponse.body()?.id
                                ))
                            }
                        }
                    }
                }

                else -> Unit
            }
        }
        // Collectors receive the response only after every widget has been processed.
        emit.emit(result)
    }
}
