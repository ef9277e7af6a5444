/*
 * Callbacks a contact list calls when a contact is picked, unpicked or removed.
 */
package app.features.contacts

import com.quaranix.messenger.android.io.model.receive.User

interface ContactSelectionHandler {

    fun onContactSelected(contact: User, selected: Boolean)
}

interface ContactRemoveHandler {

    fun onContactRemoved(contact: User)
}
