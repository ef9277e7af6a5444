package app.features

import app.api.unwrap
import app.util.UrlUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

suspend fun UrlNavigator.openTenantUrlSuspend(url: String) {
    try {
        // Fetched on ioDispatcher. A failed result or any exception but cancellation opens the
        // original url, without userId or secret.
        val magicLinkResult = withContext(ioDispatcher) {
            authRepository.api.getMagicLinkToken()
        }
        if (!magicLinkResult.isSuccessful()) {
            view.openFallback(url)
            return
        }
        // The token may be null; it is appended as the "secret" parameter either way
        val secret = magicLinkResult.unwrap()?.token
        val urlWithParams = url
            .let { UrlUtils.appendQuery(it, "userId", prefs.userId()) }
            .let { UrlUtils.appendQuery(it, "secret", secret) }
        view.openUrl(urlWithParams)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        view.openFallback(url)
        errorTracker.log(e)
    }
}
