/*
 * Edits a group channel. The name, channel id, layout manager, adapters and scheduler come from
 * the fragment's Koin scope, the TokenRunner holds the found and picked contacts, and the
 * presenter saves. Typing runs a search for the text. Save sends the name, the channel id and the
 * picked contacts on the api scheduler. The presenter's state turns the button off while the save
 * works and finishes the activity once it is done.
 */
package app.contacts.group.di

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.TokenRunner
import app.features.contacts.ContactRemoveHandler
import app.features.contacts.ContactSelectionHandler
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.mymerkur.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_manage_group_channel_contacts.*
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.qualifier.named

/**
 * Argument keys for the group's name and the channel's id.
 */
const val EXTRA_GROUP_NAME = "groupName"
const val EXTRA_CHANNEL_ID = "channelId"

/**
 * A group channel's name and contacts: colleagues are searched and picked, then the channel is
 * saved. Its arguments may name the group and the channel to change.
 */
class ManageGroupChannelContactsFragment :
    ScopeFragment(R.layout.fragment_manage_group_channel_contacts), ContactSelectionHandler, ContactRemoveHandler {

    private val tokenRunner: TokenRunner by inject()
    private val presenter: ChannelContactsPresenter by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelGroupName.setText(get<String>(named("GroupName")))
        selectedContacts.layoutManager = get<LinearLayoutManager>(named("SelectedContactsLayoutManager"))
        selectedContacts.adapter = get<SelectedContactsAdapter>().apply { show(tokenRunner.selected) }
        foundContacts.layoutManager = LinearLayoutManager(requireContext())
        foundContacts.adapter = get<BaseContactsAdapter>()
        contactsSearch.doAfterTextChanged { tokenRunner.run(it.toString()) }
        // An empty token fills the found list before anything is typed.
        tokenRunner.run("")
        saveChannelButton.setOnClickListener {
            // Kept here so a running save is disposed when the view goes, in onDestroyView.
            disposables.add(
                presenter.save(
                    channelGroupName.text.toString(),
                    get(named("ChannelId")),
                    tokenRunner.selected.value!!,
                    get(named("ApiScheduler"))
                )
            )
        }
        presenter.state.observe(viewLifecycleOwner) {
            // The button is on only in NONE, so a second tap during a save does nothing, and a
            // refused save turns it back on.
            saveChannelButton.isEnabled = it == ChannelLoadState.NONE
            if (it == ChannelLoadState.DONE) requireActivity().finish()
        }
    }

    override fun onContactSelected(contact: User, selected: Boolean) = tokenRunner.select(contact, selected)

    override fun onContactRemoved(contact: User) = tokenRunner.select(contact, false)

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
