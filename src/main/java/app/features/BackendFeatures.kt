/*
 * Answers feature-availability questions by reading the stored backend version, feature-flag set,
 * engage toggles and host from SharedPrefsStorage on every call, so results follow whatever the
 * storage holds at that moment. Version gates compare major, then minor, then patch, and several
 * checks combine such a gate with a flag string. Host checks match the stored host against the
 * regex lists in the companion object, and isDefaultApp and isPushEnabledForAllowedHost build on
 * isAllowedHost.
 */
package app.features

import app.data.local.settings.UserSession
import app.storage.SharedPrefsStorage

class BackendFeatures(private val sharedPrefsStorage: SharedPrefsStorage) {

    val session = UserSession(sharedPrefsStorage)

    /**
     * The app is branded for the hosts it is made for.
     */
    fun isDefaultApp() = !isAllowedHost

    /**
     * With no stored version this returns false. Examples: 18.9 passes and 18.8 fails; 20.3.4
     * passes and 20.3.3 fails; 20.4 passes; any other major needs to be 21 or higher, so 19.x
     * fails.
     */
    fun isSupportedBackendVersion(): Boolean {
        val backendVersion = sharedPrefsStorage.getBackendVersion() ?: return false

        return when (backendVersion.major) {
            18 -> backendVersion.minor >= 9
            20 -> (backendVersion.minor == 3 && backendVersion.patch >= 4) ||
                backendVersion.minor >= 4
            else -> backendVersion.major >= 21
        }
    }

    //Features which should be enabled depending on the backend version can be checked in this method.
    fun isBackendVersionAtLeast20(): Boolean {
        val backendVersion = sharedPrefsStorage.getBackendVersion()

        return when {
            backendVersion == null                     -> false
            backendVersion.major < 20                  -> false
            else                                       -> true
        }

    }

    /**
     * Access needs two stages: the version must pass the first gate, then the engage news toggle
     * (plus the ACCESS_NEWS flag on newer versions) decides. Examples for the first gate: 14.5.1
     * passes, 14.5.0 fails, 16.0.1 passes, 17.0.0 passes.
     */
    fun hasNewsAccess(): Boolean {
        val backendVersion = sharedPrefsStorage.getBackendVersion() ?: return false

        val isSupported = when {
            backendVersion.major < 14 -> false
            backendVersion.major == 14 -> backendVersion.minor >= 6 ||
                (backendVersion.minor >= 5 && backendVersion.patch >= 1)
            backendVersion.major == 16 -> backendVersion.minor >= 1 ||
                (backendVersion.minor >= 0 && backendVersion.patch >= 1)
            else -> backendVersion.major >= 17
        }

        if (!isSupported) {
            return false
        }

        // Newer backends additionally require the ACCESS_NEWS feature flag
        val flagVersion = sharedPrefsStorage.getBackendVersion()
        // The flag is required from 14.11, from 18.4 and from 19 onward. For example, 18.3 needs
        // only the toggle, while 18.4 also needs ACCESS_NEWS.
        val isFlagRequired = when {
            flagVersion == null -> false
            flagVersion.major < 14 -> false
            flagVersion.major == 14 -> flagVersion.minor >= 11
            flagVersion.major == 18 -> flagVersion.minor >= 4
            else -> flagVersion.major >= 19
        }

        return if (isFlagRequired) {
            sharedPrefsStorage.getEngageNewsEnabled() &&
                sharedPrefsStorage.getFeatureFlags().contains("ACCESS_NEWS")
        } else {
            sharedPrefsStorage.getEngageNewsEnabled()
        }
    }

    fun hasWorkspacesAccess(): Boolean =
        sharedPrefsStorage.getFeatureFlags().contains("ACCESS_WORKSPACES")

    fun isLocalFeatureEnabled(): Boolean {
        return sharedPrefsStorage.getPushDevelopmentEnabled()
    }

    fun isDefaultFeatureEnabled(): Boolean {
        return sharedPrefsStorage.getEngageNewsEnabled()
    }

    /**
     * The terms are evaluated left to right and stop at the first true one, so the
     * version-dependent checks run only when the stored engage-access toggle is false.
     */
    fun hasAnyEngageFeature(): Boolean =
        sharedPrefsStorage.getEngageAccessGranted() ||
            hasNewsAccess() ||
            sharedPrefsStorage.getEngageEnabled() ||
                hasPersonalTimelineAccess()

    fun isPushNotificationsEnabled(): Boolean {
        return sharedPrefsStorage.getEngageEnabled() &&
            hasNotificationAccess()
    }

    fun hasNotificationAccess(): Boolean {
        val hasFeatureFlag =
            sharedPrefsStorage.getFeatureFlags().contains("ACCESS_NOTIFICATIONS")

        return if (hasFeatureFlag) {
            // Both the ACCESS_NOTIFICATIONS flag and version 28.1 or later are needed: 28.0 fails,
            // 28.1 and 29.0 pass, and a missing version gives false.
            val backendVersion = sharedPrefsStorage.getBackendVersion() ?: return false
            backendVersion.major >= 29 || (backendVersion.major == 28 && backendVersion.minor >= 1)
        } else {
            false
        }
    }

    fun hasPersonalTimelineAccess(): Boolean {
        return sharedPrefsStorage.getFeatureFlags().contains("ACCESS_PERSONAL_TIMELINE")
            && sharedPrefsStorage.getFeatureFlags().contains("ENGAGE_TIMELINE_ENABLED")
    }

    /**
     * Regex.matches requires the whole host string to match, so a subdomain is accepted only
     * through a pattern that allows a prefix.
     */
    val isAllowedHost: Boolean
        get() = allowedHosts.any { it.matches(sharedPrefsStorage.getHost()) }
    val isPushEnabledForAllowedHost: Boolean
        get() = sharedPrefsStorage.getEngageEnabled() && isAllowedHost

    val isInternalHost: Boolean
        get() = internalHosts.any { it.matches(sharedPrefsStorage.getHost()) }

    fun hasLandingPagesAccess(): Boolean {
        return sharedPrefsStorage.getEngageLandingPagesPermissionEnabled() &&
            sharedPrefsStorage.getFeatureFlags().contains("ACCESS_LANDING_PAGES") &&
                sharedPrefsStorage.getFeatureFlags().contains("ENGAGE_HOMEPAGES_ENABLED")
    }

    companion object {

        /**
         * The first pattern accepts any subdomain of platform.example; the others accept exactly
         * one staging host each.
         */
        val internalHosts: List<Regex> = listOf(
            ".*\\.platform\\.example",
            "alpha\\.staging\\.example",
            "android-ui-tests\\.staging\\.example",
            "mobile\\.staging\\.example",
            "demo\\.staging\\.example"
        ).map { it.toRegex() }

        val legacyHosts: List<Regex> = listOf(
            "intranet.customer\\.example",
            "node0\\.hosting\\.example"
        ).map { it.toRegex() }

        /**
         * Every internal host is also an allowed host, while legacyHosts takes no part in this
         * list.
         */
        val allowedHosts: List<Regex> = listOf("core\\.hosting\\.example".toRegex()) + internalHosts
    }
}
