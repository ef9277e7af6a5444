package app.features.contacts.group

import app.service.config.ApiConfig
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

/**
 * Runs a request on the request scheduler and hands its result over on the result scheduler.
 */
class ContactsRequestHandler(
    private val apiConfig: ApiConfig,
    private val resultScheduler: Scheduler,
    private val requestScheduler: Scheduler
) {

    fun <T> request(call: Callable<T>, result: Consumer<T>): Disposable =
        Single.fromCallable(call)
            .subscribeOn(requestScheduler)
            .observeOn(resultScheduler)
            .subscribe(result, Consumer { apiConfig.handleError(it) })
}
