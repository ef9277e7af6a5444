/*
 * Exercises WidgetRepository.loadWidgets against the backend fixture. Each widget type's content
 * is fetched and stored, a refused content request is logged and skipped, and stored content
 * serves the page again when offline. The shared widget state is cleared and the backend seeded
 * before signIn, so each test starts with an empty state and a fresh session. load blocks on the
 * suspend call, so its results can be asserted directly.
 */
package app.repository.widget

import android.net.ConnectivityManager
import app.home.adapter.widget.WidgetContent
import app.home.item.WidgetType
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import testing.seedWidgets

@RunWith(RobolectricTestRunner::class)
class WidgetRepositoryTest : AppTest() {

    private val repository: WidgetRepository = GlobalContext.get().get()

    init {
        WidgetRepository.widgetsState.value = emptySet()
        backend.seedWidgets()
        signIn()
    }

    private fun load() = runBlocking { repository.loadWidgets("home") }

    @Test
    fun aPageIsStoredAndServedWithEachTypesContent() {
        // Keyed by type so each assertion can pick one widget; if two widgets shared a type, only
        // the last would be kept.
        val items = load().associateBy { it.type }

        assertEquals(listOf("Roof", "Hall"), (items.getValue(WidgetType.GALLERY).content as WidgetContent.LinkListWidgetContent).links.map { it.title })
        assertEquals(listOf("Onboarding", "Travel"), (items.getValue(WidgetType.WIKI_ONE_COL).content as WidgetContent.ListWidgetContent).articles.map { it.title })
        // The video's content is the wiki-article kind and holds only its image path.
        assertEquals(WidgetContent.WikiArticleWidgetContent("/img/tour.png"), items.getValue(WidgetType.VIDEO).content)
        assertEquals("Plan.pdf", (items.getValue(WidgetType.LATEST_FEED).content as WidgetContent.FileWidgetContent).file!!.title)
        assertEquals("Bob Stone", (items.getValue(WidgetType.USER_PROFILE).content as WidgetContent.ContactWidgetContent).contact.displayName)
        val file = items.getValue(WidgetType.SINGLE_FILE).content as WidgetContent.FileDetailsWidgetContent
        // The author comes from the file and the sender from a separate user lookup; sender is
        // nullable, hence the !!.
        assertEquals(listOf("Plan.pdf", "Bob Stone", "Ada Lovelace"), listOf(file.fileName, file.authorName, file.sender!!.displayName))
        // The details cache is keyed by the file id and the folder id joined with a slash.
        assertEquals("u-1", runBlocking { repository.fileDetailsCache.get("f-1/d-1") }!!.senderId)
        // the blog's content is refused: reported, and the widgets after it still load
        assertEquals(WidgetContent.WikiWidgetContent(null), items.getValue(WidgetType.BLOG_THREE_COL).content)
        // Exactly one report was logged under the ErrorTracker tag.
        assertEquals(1, ShadowLog.getLogsForTag("ErrorTracker").size)
        // All eight widgets are stored, the blog included.
        assertEquals(8, runBlocking { repository.widgetStore.getWidgets("home") }.size)
    }

    @Test
    fun offlineOnlyTheTypesWithStoredContentRemainAndAStoredContactIsNotFetchedAgain() {
        load()
        load()
        // The second load reuses the stored contact, so user u-2 was requested only once.
        assertEquals(1, backend.requests.count { it == "GET /api/users/u-2" })

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Offline and with no widgets left on the backend, anything returned must come from
        // storage.
        backend.widgets.clear()
        val expected = listOf(WidgetType.GALLERY, WidgetType.WIKI_ONE_COL, WidgetType.VIDEO, WidgetType.LATEST_FEED, WidgetType.USER_PROFILE, WidgetType.SINGLE_FILE)
        // Only the six types whose content was stored come back, in this order; the rest are
        // dropped.
        assertEquals(expected, load().map { it.type })
    }

    @Test
    fun aSingleFileNeedsItsSettingsAndDetails() {
        // Settings of the wrong kind for a single file yield no content and trigger no file
        // request.
        backend.widgets.replaceAll {
            if (it.type == "SINGLE_FILE") Backend.Widget(it.id, it.pageId, it.type, null, mapOf("kind" to "TextWidgetSettings", "text" to "f-1")) else it
        }
        assertNull(load().single { it.type == WidgetType.SINGLE_FILE }.content)
        assertEquals(0, backend.requests.count { it.startsWith("GET /api/files/") })

        // Well-formed settings that name a file the backend does not have still yield null
        // content.
        backend.widgets.replaceAll {
            if (it.type == "SINGLE_FILE") Backend.Widget(it.id, it.pageId, it.type, null, mapOf(
                "kind" to "SingleFileWidgetSettings", "id" to "f-9", "name" to null, "fileId" to "f-9", "folderId" to "d-1", "customTitle" to null, "hideDate" to false, "hideAuthor" to false
            )) else it
        }
        assertNull(load().single { it.type == WidgetType.SINGLE_FILE }.content)
    }
}
