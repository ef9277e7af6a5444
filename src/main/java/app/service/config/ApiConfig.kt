package app.service.config

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.SharedPrefsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * Points the API at the tenant the user signed in to and reports the errors of its calls.
 */
class ApiConfig(private val context: Context, private val storage: SharedPrefsStorage, private val errorTracker: ErrorTracker) {

    /**
     * Calls to BASE_URL go to the stored tenant address (scheme, host and port), carrying the
     * session's token when there is one and the call brings no authorization of its own.
     */
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        if (chain.request().url.host != BASE_URL.toHttpUrl().host) {
            return@addInterceptor chain.proceed(chain.request())
        }
        val tenant = storage.getTenantUrl().toHttpUrl()
        val url = chain.request().url.newBuilder()
            .scheme(tenant.scheme).host(tenant.host).port(tenant.port).build()
        val request = chain.request().newBuilder().url(url)
        val token = storage.getToken()
        if (token != null && chain.request().header("Authorization") == null) {
            request.header("Authorization", "Bearer $token")
        }
        chain.proceed(request.build())
    }.build()

    /**
     * Tells the user what went wrong, and logs it.
     */
    fun handleError(error: Throwable) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, error.message, Toast.LENGTH_LONG).show() }
        errorTracker.log(error)
    }

    companion object {
        /**
         * Retrofit's base address; the client replaces it with the tenant's.
         */
        const val BASE_URL = "http://tenant/"
    }
}

/**
 * Runs a call in the scope; a backend that can't be reached is handled by the api config.
 */
fun CoroutineScope.launchCall(apiConfig: ApiConfig, call: suspend () -> Unit) = launch {
    try {
        call()
    } catch (e: IOException) {
        apiConfig.handleError(e)
    }
}

fun ViewModel.launchCall(apiConfig: ApiConfig, call: suspend () -> Unit) = viewModelScope.launchCall(apiConfig, call)
