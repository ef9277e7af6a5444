package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A single sign-on provider of the tenant.
 */
@Keep
data class AuthProvider(val name: String, val slug: String)

@Keep
data class LoginResponse(val userId: String, val token: String, val passwordChangeRequired: Boolean)

/**
 * What the backend keeps about the signed-in user's session.
 */
@Keep
data class SessionResponse(
    val userId: String,
    val backendVersion: String,
    val featureFlags: Set<String>,
    val permissions: Set<String>,
    val engageEnabled: Boolean,
    val engageNewsEnabled: Boolean,
    val engageAccessGranted: Boolean
)
