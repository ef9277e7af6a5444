/*
 * Drives sign-in. It stores the tenant address, loads the tenant's providers and posts the
 * credentials. It then stores the returned token and loads the session, storing its version,
 * flags, permissions and user id before marking the user signed in. Screens follow the state
 * through the LiveData fields. Coroutine work runs in viewModelScope with storage writes on the
 * database context, while the password change runs as an Rx chain that is disposed when the model
 * is cleared. Provider sign-in hands the provider's address to the URL navigator.
 */
package app.onboard.auth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.TranslationsRepository
import app.data.analytics.AnalyticsTracker
import app.data.local.settings.UserSession
import app.features.BackendFeatures
import app.features.UrlNavigator
import app.service.config.ApiConfig
import app.service.config.ErrorTracker
import app.storage.SharedPrefsStorage
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.model.send.LoginRequest
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.messenger.android.repository.AuthRepository
import com.quaranix.mymerkur.engage.android.R
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Signs the user in to the tenant they name: with user name and password or with one of the
 * tenant's providers, through a password change when the backend asks for one.
 */
class SignInViewModel(
    private val authRepository: AuthRepository,
    private val storage: SharedPrefsStorage,
    private val session: UserSession,
    private val backendFeatures: BackendFeatures,
    private val mainScheduler: Scheduler,
    private val translationsRepository: TranslationsRepository,
    private val moshi: Moshi,
    private val apiConfig: ApiConfig,
    analytics: AnalyticsTracker,
    private val urlNavigator: UrlNavigator,
    private val dbDispatcher: CoroutineContext,
    private val application: Application,
    private val errorTracker: ErrorTracker,
    private val providerFactory: ProviderFactory,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val database: CoyoMemoryDatabase,
    private val api: CoyoApiInterface
) : ViewModel() {

    /**
     * Starts false; launchLoading and changePassword set it true, and launchLoading resets it in
     * its finally block.
     */
    val isLoading = MutableLiveData(false)
    /**
     * Starts empty, so observers draw an empty list before any tenant is entered.
     */
    val providers = MutableLiveData<List<AuthProvider>>(emptyList())
    /**
     * null means no error; launchLoading clears it before each attempt.
     */
    val error = MutableLiveData<String?>()
    /**
     * Set true only when the login response asks for a change; the token has been stored by then.
     */
    val passwordChangeRequired = MutableLiveData(false)
    val signedIn = MutableLiveData(false)
    /**
     * Holds the password change subscription so that onCleared can dispose of it.
     */
    private val disposables = CompositeDisposable()

    init {
        // Runs once per view model instance, and the fragments share a single instance.
        analytics.trackScreen("sign_in")
    }

    fun isSignedIn() = session.isSignedIn()

    fun tenantUrl() = storage.getTenantUrl()

    /**
     * The tenant's providers; none when it can't be reached.
     */
    fun loadProviders(tenantUrl: String) = viewModelScope.launch {
        try {
            // The address is stored first, on the database context, and stays stored even when the
            // request below fails.
            withContext(dbDispatcher) { storage.setTenantUrl(tenantUrl) }
            // A null body, as Retrofit gives for an HTTP error status, becomes an empty list; an
            // exception also empties the list and is logged.
            providers.value = authRepository.api.getAuthProviders().body().orEmpty()
        } catch (e: Exception) {
            providers.value = emptyList()
            errorTracker.log(e)
        }
    }

    fun signIn(tenantUrl: String, userName: String, password: String) = launchLoading {
        withContext(dbDispatcher) { storage.setTenantUrl(tenantUrl) }
        val response = authRepository.api.login(LoginRequest(userName, password))
        // A missing body means the login failed; showError turns the error body into the message
        // and the attempt ends here.
        val login = response.body() ?: return@launchLoading showError(response)
        withContext(dbDispatcher) {
            // a new session starts with an empty database
            database.close()
            storage.setToken(login.token)
        }
        // When a change is required the session is not loaded here, and signedIn stays false.
        if (login.passwordChangeRequired) {
            passwordChangeRequired.value = true
        } else {
            loadSession()
        }
    }

    /**
     * Reads the stored tenant address, so loadProviders or signIn must have stored one first. For
     * example, tenant "T" with slug "s" gives "T/api/auth/providers/s".
     */
    fun signInWith(provider: AuthProvider) =
        urlNavigator.view.openUrl(providerFactory.signInUrl(storage.getTenantUrl(), provider))

    fun changePassword(oldPassword: String, newPassword: String) {
        // Set true here; nothing in this method sets it back.
        isLoading.value = true
        // The response passes through ChangePasswordMapper, then ReloadMapper. The error callback
        // uses postValue because it runs before observeOn moves the results to the main scheduler.
        // Only errors that are not a BadRequestException reach the API config's handler.
        disposables.add(
            api.changePassword(ChangePasswordRequest(oldPassword, newPassword))
                .flatMap(ChangePasswordMapper(this) { _, resId -> error.postValue(translate(resId)) })
                .map(ReloadMapper(this))
                .observeOn(mainScheduler)
                .subscribe({}, { if (it !is BadRequestException) apiConfig.handleError(it) })
        )
    }

    /**
     * Loads the session again, as after a password change.
     */
    fun reload() = launchLoading { loadSession() }

    /**
     * Stores what the backend reports of the session; the user is signed in when the backend's
     * version is supported.
     */
    private suspend fun loadSession() {
        // A failed session request shows the error body and returns before anything is stored.
        val response = authRepository.api.getSession()
        val sessionResponse = response.body() ?: return showError(response)
        // A failed features request is tolerated: a null body makes the homepages permission count
        // as unavailable.
        val features = authRepository.api.getFeatures().body()
        withContext(dbDispatcher) {
            with(sessionResponse) {
                storage.setBackendVersion(backendVersion)
                storage.setFeatureFlags(featureFlags)
                storage.setPermissions(permissions)
                // The push development value is read back from storage and passed in unchanged.
                storage.setEngageFlags(
                    engageEnabled,
                    engageNewsEnabled,
                    engageAccessGranted,
                    features?.engageHomepagesPermission?.available == true,
                    storage.getPushDevelopmentEnabled()
                )
            }
            // Stores the language of the app configuration's first locale, such as "de" for a
            // German locale.
            storage.setLanguage(application.resources.configuration.locales[0].language)
        }
        // The version check follows the stores above; an unsupported backend sets the error and
        // leaves the user id and signedIn untouched.
        if (!backendFeatures.isSupportedBackendVersion()) {
            error.value = translate(R.string.auth_backend_not_supported)
            return
        }
        // The user id is stored and given to Firebase Analytics before signedIn turns true, so
        // observers of signedIn find it already stored.
        storage.setUserId(sessionResponse.userId)
        firebaseAnalytics.setUserId(sessionResponse.userId)
        signedIn.value = true
    }

    private fun showError(response: Response<*>) {
        // A missing body becomes an empty string, which makes the JSON parse throw; runCatching
        // turns that into null, so the generic sign-in failure text shows.
        val body = response.errorBody()?.string().orEmpty()
        val message = runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(body)?.message }.getOrNull()
        error.value = message ?: translate(R.string.auth_sign_in_failed)
    }

    /**
     * Every coroutine sign-in step goes through here. Loading is raised and the error cleared
     * first, and an IOException becomes the tenant-unreachable text. The finally block lowers
     * loading whether the block returns, throws or is cancelled.
     */
    private fun launchLoading(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        isLoading.value = true
        error.value = null
        try {
            block()
        } catch (e: IOException) {
            apiConfig.handleError(e)
            error.value = translate(R.string.auth_tenant_unreachable)
        } finally {
            isLoading.value = false
        }
    }

    /**
     * Takes the current value of what translate returns, without waiting for a later one.
     */
    private fun translate(resId: Int) = translationsRepository.translate(resId).value

    /**
     * Disposes of the password change chain when the model is cleared, so its callbacks no longer
     * run.
     */
    override fun onCleared() = disposables.clear()
}
