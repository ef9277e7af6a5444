/*
 * Drives the More tab of HomeActivity and checks how each homepage widget type is bound and where
 * taps lead. The init block clears the shared widget state, seeds the backend fixture with widgets
 * and flags, and sorts them so that a widget's numeric id equals its adapter position. Every
 * position used below depends on that sort. moreTab signs in, switches the bottom navigation and
 * waits for loading to finish, and widgets then waits until every widget has a row. Taps are
 * checked through the view intents that Robolectric records on the application.
 */
package app.home.adapter

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.widget.WidgetRepository
import backend.Backend
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppTest
import testing.await
import testing.seedWidgets

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h9000dp")
class HomepageWidgetsTest : AppTest() {

    private val application = shadowOf(RuntimeEnvironment.getApplication())

    init {
        // The state is held on the class rather than on an instance, so it is cleared before the
        // backend is seeded.
        WidgetRepository.widgetsState.value = emptySet()
        backend.seedWidgets()
        backend.homepagesAvailable = true
        backend.featureFlags += listOf("ACCESS_LANDING_PAGES", "ENGAGE_HOMEPAGES_ENABLED")
        // Builds a settings map whose kind names the settings class, followed by the given pairs.
        fun settings(kind: String, vararg values: Pair<String, Any?>) = mapOf("kind" to kind, *values)
        val links = listOf(mapOf("title" to "Example", "url" to "https://example.org/b"))
        // The sort below parses the ids as numbers, so w10 lands after w8, where a string sort
        // would place it right after w0.
        backend.widgets += listOf(
            Backend.Widget("w0", "home", "TEASER", "Welcome", settings("ImageWidgetSettings", "imageUrl" to "/img/t.png", "url" to "https://example.org/t")),
            Backend.Widget("w3", "home", "WIKI_THREE_COL", "Wiki", content = listOf(mapOf("title" to "Travel", "url" to "https://wiki.example/2"))),
            Backend.Widget("w6", "home", "HEADLINE", null, settings("TextWidgetSettings", "text" to "News")),
            Backend.Widget("w7", "home", "BOOKMARKS", "Links", settings("LinkListWidgetSettings", "links" to links)),
            Backend.Widget("w8", "home", "IMAGE", null, settings("ImageWidgetSettings", "imageUrl" to "/img/i.png", "url" to null)),
            Backend.Widget("w10", "home", "MEDIA_GALLERY", "Media", settings("LinkListWidgetSettings", "links" to links)),
            Backend.Widget("w11", "home", "PRODUCT", null, settings("TextWidgetSettings", "text" to "**Pro**")),
            Backend.Widget("w13", "home", "HOMEPAGE_TEXT", null, settings("TextWidgetSettings", "text" to "Hello", "translations" to mapOf("en" to "Hi", "de" to "Hallo"))),
            Backend.Widget("w15", "home", "DOWNLOAD_LIST", "Downloads", settings("LinkListWidgetSettings", "links" to links))
        )
        // the widget wN stands at position N
        backend.widgets.sortBy { it.id.drop(1).toInt() }
    }

    private fun moreTab(): ViewGroup {
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
            R.id.homeBottomNavigationMore
        // Waits for the view model to finish loading before the fragment's view is read.
        await { activity.homeViewModel.loading.value == false }
        // The widget list is the first child of this fragment's root; without landing-page access
        // the root has no children at all.
        return activity.supportFragmentManager.findFragmentByTag("tag_menu_navigations_fragment")!!.requireView() as ViewGroup
    }

    private fun widgets(): RecyclerView {
        val list = moreTab().getChildAt(0) as RecyclerView
        // Rows appear asynchronously, and the count matches the widget count only once every
        // widget is bound.
        await { list.childCount == backend.widgets.size }
        return list
    }

    /**
     * The !! fails the test if the position has no laid-out holder.
     */
    private fun RecyclerView.view(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.text(position: Int, id: Int) = view(position).findViewById<TextView>(id).text.toString()

    /**
     * Taps the single clickable span in the view's text, failing if there is none or more than
     * one.
     */
    private fun TextView.clickSpan() = (text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).single().onClick(this@clickSpan) }

    private fun opened() = application.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    @Test
    fun theMoreTabShowsEveryWidgetWithItsDataAndTapsGoWhereTheySend() {
        val list = widgets()
        // The texts come from different sources per position: 0 is the teaser title, 3 the first
        // wiki article, 6 the headline text and 13 the en translation rather than Hello under the
        // test locale; 12 and 14 come from seeded widgets.
        assertEquals(
            listOf("Welcome", "Travel", "News", "Plan.pdf", "Hi", "Bob Stone"),
            listOf(list.text(0, R.id.widgetText), list.text(3, R.id.widgetText), list.text(6, R.id.widgetText),
                list.text(12, R.id.widgetText), list.text(13, R.id.textWidgetText), list.text(14, R.id.widgetText))
        )
        // The markdown stars of **Pro** are rendered away.
        assertEquals("Pro", list.text(11, R.id.textWidgetText))
        assertEquals("Tour", list.text(9, R.id.videoWidgetTitle))
        val preview = list.view(9).findViewById<View>(R.id.videoWidgetPreviewImage)
        // The preview height is 9/16 of the screen width with integer division, so a 1080-pixel
        // width gives 607.
        assertEquals(preview.resources.displayMetrics.widthPixels * 9 / 16, preview.layoutParams.height)
        val details = list.view(16).findViewById<TextView>(R.id.fileItemDetails)
        // The details text is passed as the failure message; it must be the type, some size and
        // the author, joined by middle dots.
        assertTrue(details.text.toString(), details.text.matches(Regex("PDF · .+ · Bob Stone")))

        // Opening the file needs a magic link from the backend, so the intent is awaited; the URL
        // carries the folder id, the file id and the issued secret.
        details.clickSpan()
        await { application.peekNextStartedActivity() != null }
        assertEquals("$url/files/d-1/f-1?userId=u-1&secret=${backend.magicLinks.keys.single()}", opened())
        // The remaining taps open their URLs directly, with no await.
        preview.performClick()
        assertEquals("https://video.example/1", opened())
        (list.view(7).findViewById<ViewGroup>(R.id.widgetItems).getChildAt(0)).performClick()
        assertEquals("https://example.org/b", opened())
        // The seeded text widget at position 5 carries a link span.
        list.view(5).findViewById<TextView>(R.id.textWidgetText).clickSpan()
        assertEquals("https://example.org/a", opened())
    }

    @Test
    fun holdersShowWhatTheirWidgetsLack() {
        // Rebuilds the widget with the same id, page, type and title, so it keeps its position.
        fun replace(id: String, settings: Map<String, Any?>?, content: List<Map<String, Any?>>? = null) =
            backend.widgets.replaceAll { if (it.id == id) Backend.Widget(it.id, it.pageId, it.type, it.title, settings, content) else it }
        // With no title and an empty list, the header falls back to a fixed text and the empty
        // view replaces the list.
        replace("w4", mapOf("kind" to "LatestWikiArticlesWidgetSettings", "title" to null), emptyList())
        // A blank title hides the title view, while the description stays visible.
        replace("w9", mapOf("kind" to "VideoWidgetSettings", "title" to " ", "description" to "Our tour", "url" to null))
        // Hiding the date and the author leaves only the file type in the details line.
        replace("w16", backend.widgets[16].settings!! + mapOf("hideDate" to true, "hideAuthor" to true))
        // Appended after the sort, this widget sits at index 17; it points at file f-9, which the
        // holder reports as not found.
        backend.widgets += Backend.Widget("w17", "home", "SINGLE_FILE", null, backend.widgets[16].settings!! + mapOf("id" to "f-9", "fileId" to "f-9"))
        val list = widgets()

        assertEquals("Latest wiki articles", list.text(4, R.id.widgetHeader))
        assertEquals(listOf(true, false), listOf(R.id.emptyView, R.id.recyclerView).map { list.view(4).findViewById<View>(it).isShown })
        assertEquals("No wiki articles yet", list.text(4, R.id.emptyView))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.videoWidgetTitle, R.id.videoWidgetDescription).map { list.view(9).findViewById<View>(it).visibility })
        assertEquals("PDF", list.text(16, R.id.fileItemDetails))
        assertEquals("The file was not found", list.text(17, R.id.widgetHeader))
        assertEquals(listOf(true, false), listOf(R.id.noContactText, R.id.contactContainer).map { list.view(17).findViewById<View>(it).isShown })
        // recycled for a widget whose file is found
        val holder = list.findViewHolderForAdapterPosition(17) as HomepageWidgetViewHolder
        (list.adapter as HomepageWidgetAdapter).onBindViewHolder(holder, 16)
        // Binding the position-16 data into the holder that showed the missing file must undo that
        // state: the contact is shown, the placeholder hidden and the header cleared to an empty
        // string.
        assertEquals(listOf(false, true, ""), listOf(R.id.noContactText, R.id.contactContainer).map { holder.itemView.findViewById<View>(it).isShown } + holder.itemView.findViewById<TextView>(R.id.widgetHeader).text.toString())
    }

    @Test
    fun withoutLandingPageAccessNoWidgetsAreShown() {
        // Without this flag the tab's root stays empty, with not even a list.
        backend.featureFlags -= "ACCESS_LANDING_PAGES"
        assertEquals(0, moreTab().childCount)
    }
}
