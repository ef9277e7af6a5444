/*
 * Keeps session and tenant settings as keyed entries in one private SharedPreferences file. Each
 * getter falls back to a default when its entry is missing (an empty string, an empty set, false
 * or null). Each setter writes with apply, so later reads see the value at once while the disk
 * write happens asynchronously. setEngageFlags writes its five flags in a single edit.
 */
package app.storage

import android.content.Context
import android.net.Uri

/**
 * What the app keeps about the signed-in user and the tenant's backend, in Android
 * SharedPreferences.
 */
class SharedPrefsStorage(context: Context) {

    /**
     * All keys below live in this one file, so clearing it removes the session, the tenant and
     * every flag.
     */
    private val prefs = context.getSharedPreferences("app_storage", Context.MODE_PRIVATE)

    /**
     * A version read as "major.minor.patch"; a missing or unreadable part counts as 0.
     */
    data class BackendVersion(val major: Int, val minor: Int, val patch: Int)

    /**
     * Reads as an empty string when no user has been stored.
     */
    val userId: String
        get() = prefs.getString(USER_ID, "").orEmpty()

    /**
     * Null only when no version was ever stored. For example "7.2" gives (7, 2, 0) and "7.x.1"
     * gives (7, 0, 1).
     */
    fun getBackendVersion(): BackendVersion? = prefs.getString(BACKEND_VERSION, null)?.let { version ->
        val parts = version.split('.').map { it.trim().toIntOrNull() ?: 0 }
        BackendVersion(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
    }

    /**
     * A missing set reads as empty, so callers never see null.
     */
    fun getFeatureFlags(): Set<String> = prefs.getStringSet(FEATURE_FLAGS, null).orEmpty()

    /**
     * The address the user gave for the tenant, e.g. https://core.hosting.example.
     */
    fun getTenantUrl(): String = prefs.getString(TENANT_URL, "").orEmpty()

    fun getHost(): String = Uri.parse(getTenantUrl()).host.orEmpty()

    fun getLanguage(): String = prefs.getString(LANGUAGE, "").orEmpty()

    /**
     * Null means no session; ApiConfig's client then sends no bearer header.
     */
    fun getToken(): String? = prefs.getString(TOKEN, null)

    fun getEngageEnabled() = prefs.getBoolean(ENGAGE_ENABLED, false)

    fun getEngageNewsEnabled() = prefs.getBoolean(ENGAGE_NEWS_ENABLED, false)

    fun getEngageAccessGranted() = prefs.getBoolean(ENGAGE_ACCESS_GRANTED, false)

    fun getEngageLandingPagesPermissionEnabled() = prefs.getBoolean(ENGAGE_LANDING_PAGES, false)

    fun getPushDevelopmentEnabled() = prefs.getBoolean(PUSH_DEVELOPMENT, false)

    fun setTenantUrl(url: String) = prefs.edit().putString(TENANT_URL, url).apply()

    fun setLanguage(language: String) = prefs.edit().putString(LANGUAGE, language).apply()

    fun setToken(token: String) = prefs.edit().putString(TOKEN, token).apply()

    fun setUserId(userId: String) = prefs.edit().putString(USER_ID, userId).apply()

    fun getPermissions(): Set<String> = prefs.getStringSet(PERMISSIONS, null).orEmpty()

    fun setPermissions(permissions: Set<String>) = prefs.edit().putStringSet(PERMISSIONS, permissions).apply()

    fun setBackendVersion(version: String) = prefs.edit().putString(BACKEND_VERSION, version).apply()

    fun setFeatureFlags(flags: Set<String>) = prefs.edit().putStringSet(FEATURE_FLAGS, flags).apply()

    /**
     * All five flags go into one editor and one apply, so they are stored together.
     */
    fun setEngageFlags(
        enabled: Boolean,
        newsEnabled: Boolean,
        accessGranted: Boolean,
        landingPages: Boolean,
        pushDevelopment: Boolean
    ) = prefs.edit()
        .putBoolean(ENGAGE_ENABLED, enabled)
        .putBoolean(ENGAGE_NEWS_ENABLED, newsEnabled)
        .putBoolean(ENGAGE_ACCESS_GRANTED, accessGranted)
        .putBoolean(ENGAGE_LANDING_PAGES, landingPages)
        .putBoolean(PUSH_DEVELOPMENT, pushDevelopment)
        .apply()

    /**
     * These strings are the stored keys; renaming one leaves the value already saved under the old
     * name unread.
     */
    private companion object {
        const val USER_ID = "userId"
        const val TOKEN = "token"
        const val TENANT_URL = "tenantUrl"
        const val LANGUAGE = "language"
        const val BACKEND_VERSION = "backendVersion"
        const val FEATURE_FLAGS = "featureFlags"
        const val PERMISSIONS = "permissions"
        const val ENGAGE_ENABLED = "engageEnabled"
        const val ENGAGE_NEWS_ENABLED = "engageNewsEnabled"
        const val ENGAGE_ACCESS_GRANTED = "engageAccessGranted"
        const val ENGAGE_LANDING_PAGES = "engageLandingPagesPermission"
        const val PUSH_DEVELOPMENT = "pushDevelopment"
    }
}
