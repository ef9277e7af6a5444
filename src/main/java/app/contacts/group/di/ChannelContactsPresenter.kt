package app.contacts.group.di

import androidx.lifecycle.MutableLiveData
import app.features.contacts.group.GroupChannelRepository
import app.service.config.ApiConfig
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

enum class ChannelLoadState {
    NONE,
    LOADING,
    DONE
}

/**
 * Saves a group channel with its contacts; state tells how far that got.
 */
class ChannelContactsPresenter(val apiConfig: ApiConfig, val repository: GroupChannelRepository) {

    val state = MutableLiveData(ChannelLoadState.NONE)

    /**
     * A refused save is reported and the state goes back to NONE, so the user can try again.
     */
    fun save(groupName: String, channelId: String, contacts: List<*>, requestScheduler: Scheduler): Disposable =
        Single.fromCallable(PresenterLoadingTask(this))
            .map(ChannelContactsLoader<Unit, ChannelResponse>(this, groupName, channelId, contacts))
            .subscribeOn(requestScheduler)
            .doOnError(ErrorConsumer(this))
            .subscribe(ChannelResponseConsumer(this)) { ResetStateConsumer(this).accept(Unit) }
}
