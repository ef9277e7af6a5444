/*
 * Two contact lists built on BaseContactsAdapter for picking contacts. One shows a TokenRunner's
 * search results, with a check on each picked user; the other shows a given list of picked users.
 * Taps go to the selection or remove handler, and both lists refresh from LiveData observed for
 * the view's lifetime.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.widget.CheckedTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.TokenRunner
import app.features.contacts.ContactRemoveHandler
import app.features.contacts.ContactSelectionHandler
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.io.model.receive.User

/**
 * The contacts found, each checked while it is picked; a tap picks or drops it.
 */
class SelectableContactsAdapter(
    private val tokenRunner: TokenRunner,
    viewLifecycleOwner: LifecycleOwner,
    imageLoader: ImageLoader,
    private val contactSelectionHandler: ContactSelectionHandler
) : BaseContactsAdapter(imageLoader) {

    init {
        // Each new result list replaces contacts, which redraws the list. A change of the picked
        // set only redraws, so the checks follow it.
        tokenRunner.found.observe(viewLifecycleOwner) { contacts = it }
        tokenRunner.selected.observe(viewLifecycleOwner) { notifyDataSetChanged() }
    }

    override fun bind(name: CheckedTextView, contact: User) {
        name.isChecked = tokenRunner.isSelected(contact)
        // Sends the opposite of the current check: a checked contact goes out as false to drop it,
        // and an unchecked one as true to pick it.
        name.setOnClickListener { contactSelectionHandler.onContactSelected(contact, !name.isChecked) }
    }
}

/**
 * The contacts picked; a tap drops one.
 */
class SelectedContactsAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val contactRemoveHandler: ContactRemoveHandler,
    imageLoader: ImageLoader
) : BaseContactsAdapter(imageLoader) {

    fun show(selected: LiveData<List<User>>) = selected.observe(viewLifecycleOwner) { contacts = it }

    override fun bind(name: CheckedTextView, contact: User) {
        name.isChecked = true
        name.setOnClickListener { contactRemoveHandler.onContactRemoved(contact) }
    }
}
