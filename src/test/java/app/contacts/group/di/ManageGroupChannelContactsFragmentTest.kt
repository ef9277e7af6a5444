/*
 * Runs the channel creation screen against the test backend. It starts with a group name and one
 * contact already selected. The tests search for and pick contacts, save the channel with them,
 * and recover from a refused save with the selection kept.
 */
package app.contacts.group.di

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.quaranix.messenger.android.feature.channel.CreateChannelActivity
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import testing.await

@RunWith(RobolectricTestRunner::class)
class ManageGroupChannelContactsFragmentTest : AppTest() {

    init {
        // Adds two colleagues to find. The user who signs in, u-1, becomes a member when the
        // channel is saved.
        backend.users += listOf(Backend.User("u-2", "bob", "pw", "Bob Stone"), Backend.User("u-3", "cy", "pw", "Cy Ames"))
        signIn()
    }

    /**
     * Built after the init block, since Kotlin runs property initializers and init blocks in
     * order. So the activity starts signed in.
     */
    private val activity = Robolectric.buildActivity(
        CreateChannelActivity::class.java,
        Intent().putExtra(EXTRA_GROUP_NAME, "Team").putParcelableArrayListExtra("contacts", arrayListOf(User("u-3", "Cy Ames", null)))
    ).setup().get()

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.contactName).text.toString() }

    @Test
    fun colleaguesArePickedAndTheChannelIsSavedWithThem() {
        val found = activity.findViewById<RecyclerView>(R.id.foundContacts)
        val selected = activity.findViewById<RecyclerView>(R.id.selectedContacts)
        // The group name comes from the intent extra.
        assertEquals("Team", activity.findViewById<EditText>(R.id.channelGroupName).text.toString())
        await { selected.childCount == 1 }
        assertEquals(listOf("Cy Ames"), selected.names())
        // A preselected contact shows as checked.
        assertTrue(selected.getChildAt(0).findViewById<android.widget.CheckedTextView>(R.id.contactName).isChecked)

        // "BO" matches Bob Stone whatever the case.
        activity.findViewById<EditText>(R.id.contactsSearch).setText("BO")
        await { found.childCount == 1 }
        // Tapping a search result adds Bob. Tapping Cy in the selection removes her, which leaves
        // only Bob.
        found.getChildAt(0).findViewById<TextView>(R.id.contactName).performClick()
        selected.getChildAt(0).findViewById<TextView>(R.id.contactName).performClick()
        await { selected.names() == listOf("Bob Stone") }

        activity.findViewById<TextView>(R.id.saveChannelButton).performClick()
        await { activity.isFinishing }
        // The saved members are the picked Bob plus u-1, the saver; Cy was removed.
        assertEquals(setOf("u-1", "u-2"), backend.channels.single { it.name == "Team" }.members)
    }

    @Test
    fun aRefusedSaveLetsTheUserTryAgain() {
        // With no sessions, the backend refuses the save.
        backend.sessions.clear()
        val save = activity.findViewById<TextView>(R.id.saveChannelButton)
        save.performClick()
        // the refusal is shown, then the state is back to NONE with the selection kept
        await { ShadowToast.getTextOfLatestToast() != null && save.isEnabled }
        // The preselected contact is still selected after the refusal.
        assertEquals(listOf("Cy Ames"), activity.findViewById<RecyclerView>(R.id.selectedContacts).names())
        assertFalse(activity.isFinishing)
        // Nothing was saved.
        assertTrue(backend.channels.isEmpty())
    }
}
