package app.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.local.settings.UserSession
import app.service.config.ErrorTracker
import app.storage.SharedPrefsStorage
import com.quaranix.messenger.android.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.coroutines.CoroutineContext

/**
 * Opens addresses; those of the tenant carry a magic link that signs the user in there.
 */
class UrlNavigator(
    context: Context,
    val authRepository: AuthRepository,
    val prefs: UserSession,
    private val storage: SharedPrefsStorage,
    val errorTracker: ErrorTracker,
    val ioDispatcher: CoroutineContext,
    private val mainDispatcher: CoroutineContext
) {

    val view = View(context)

    fun tenantUrl() = storage.getTenantUrl()

    fun open(url: String) {
        // The tenant's addresses are those of its scheme, host and port
        if (origin(url) != null && origin(url) == origin(tenantUrl())) {
            CoroutineScope(mainDispatcher).launch { openTenantUrlSuspend(url) }
        } else {
            view.openUrl(url)
        }
    }

    private fun origin(url: String) = url.toHttpUrlOrNull()?.run { "$scheme://$host:$port" }

    /**
     * Opens addresses in the browser the user chose.
     */
    class View(private val context: Context) {

        fun openUrl(url: String) = context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )

        fun openFallback(url: String) = openUrl(url)
    }
}
