/*
 * Keeps, as LiveData, the contacts found for the latest search token and the contacts picked; a
 * new token cancels the search before it.
 */
package app.common

import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.model.receive.User
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs search tokens: the contacts found for the latest token, and the contacts picked.
 */
class TokenRunner(selected: List<User>, private val search: (String, Consumer<List<User>>) -> Disposable) {

    val found = MutableLiveData<List<User>>(emptyList())
    val selected = MutableLiveData(selected)
    private var running: Disposable? = null

    fun run(token: String) {
        running?.dispose()
        running = search(token, Consumer { found.value = it })
    }

    fun isSelected(contact: User) = selected.value!!.any { it.id == contact.id }

    fun select(contact: User, isSelected: Boolean) {
        // The contact is removed by id and appended again when picked, so picking twice keeps one
        // copy.
        selected.value = selected.value!!.filter { it.id != contact.id } + if (isSelected) listOf(contact) else emptyList()
    }

    fun dispose() = running?.dispose()
}
