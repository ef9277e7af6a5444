package app.onboard.auth

import com.quaranix.messenger.android.io.model.receive.AuthProvider

/**
 * Where a provider signs the user in to the tenant.
 */
class ProviderFactory {

    fun signInUrl(tenantUrl: String, provider: AuthProvider) = "$tenantUrl/api/auth/providers/${provider.slug}"
}
