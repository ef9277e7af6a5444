/*
 * Pins the rules that BackendFeatures derives from values held in a SharedPrefsStorage: backend
 * version windows, feature flags, engage flags and the tenant host. Each test writes through the
 * storage and then queries the same BackendFeatures instance. Every answer is therefore read from
 * preferences at call time rather than captured when the object was built. The first test shows
 * this further by reading through a second storage and features pair built over the same
 * application.
 */
package app.features

import app.storage.SharedPrefsStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class BackendFeaturesTest : AppTest() {

    /**
     * Both objects wrap the Robolectric application, whose preferences start empty in each test;
     * backendVersionRules depends on that by expecting no stored version at first.
     */
    private val storage = SharedPrefsStorage(RuntimeEnvironment.getApplication())
    private val features = BackendFeatures(storage)

    /**
     * Stores the version and queries at once, so each assertion sees only the version it passes.
     */
    private fun supported(version: String): Boolean {
        storage.setBackendVersion(version)
        return features.isSupportedBackendVersion()
    }

    @Test
    fun readsWhatTheSessionStoredInSharedPreferences() {
        storage.setBackendVersion("28.1.0")
        storage.setFeatureFlags(setOf("ACCESS_NOTIFICATIONS", "ACCESS_WORKSPACES"))
        storage.setEngageFlags(enabled = true, newsEnabled = false, accessGranted = false, landingPages = false, pushDevelopment = false)

        // a second storage reads the same preferences
        val reread = BackendFeatures(SharedPrefsStorage(RuntimeEnvironment.getApplication()))
        assertTrue(reread.isSupportedBackendVersion())
        assertTrue(reread.isPushNotificationsEnabled())
        assertTrue(reread.hasWorkspacesAccess())
        assertTrue(reread.hasAnyEngageFeature())
        // The engage flag for granted access is off, so the personal timeline is refused even
        // though the general engage flag is on.
        assertFalse(reread.hasPersonalTimelineAccess())
    }

    @Test
    fun backendVersionRules() {
        // With no version stored, neither check holds.
        assertFalse(features.isSupportedBackendVersion())
        assertFalse(features.isBackendVersionAtLeast20())
        // The expected results mark two accepted ranges: 18.9.0 passes while 18.8.9 and 19.9.9
        // fail, and from 20.3.4 on versions pass again, so 20.3.3 fails and 21.0.0 passes.
        assertTrue(supported("18.9.0"))
        assertFalse(supported("18.8.9"))
        assertFalse(supported("19.9.9"))
        assertFalse(supported("20.3.3"))
        assertTrue(supported("20.3.4"))
        // A version with only two parts is accepted; 20.4 is read as above 20.3.4.
        assertTrue(supported("20.4"))
        assertTrue(supported("21.0.0"))
        assertTrue(features.isBackendVersionAtLeast20())
        // A part that is not a number is read as 0, so 7.x parses to 7.0.0.
        assertEquals(SharedPrefsStorage.BackendVersion(7, 0, 0), storage.apply { setBackendVersion("7.x") }.getBackendVersion())
    }

    @Test
    fun newsAccessNeedsTheFlagOnlyWhereTheVersionAsksForIt() {
        // Only newsEnabled is on; the ACCESS_NEWS flag is added further down.
        storage.setEngageFlags(enabled = false, newsEnabled = true, accessGranted = false, landingPages = false, pushDevelopment = false)
        // Each call stores the version before asking, so the answers depend on the version alone.
        val access = { version: String -> storage.setBackendVersion(version); features.hasNewsAccess() }
        // With the engage news flag alone, 14.5.1 and 17.0.0 to 18.3.0 grant access while 14.5.0,
        // 15.9.9 and 18.4.0 do not; 14.11.0 failing next to 14.5.1 passing shows the rule is not a
        // plain lower bound.
        assertFalse(access("14.5.0"))
        assertTrue(access("14.5.1"))
        assertFalse(access("15.9.9"))
        assertTrue(access("17.0.0"))
        assertTrue(access("18.3.0"))
        assertFalse(access("18.4.0"))
        assertFalse(access("14.11.0"))
        // Adding the feature flag grants access at 19.0.0, and the any-engage check then holds
        // although the general engage flag is off.
        storage.setFeatureFlags(setOf("ACCESS_NEWS"))
        assertTrue(access("19.0.0"))
        assertTrue(features.hasAnyEngageFeature())
    }

    @Test
    fun notificationsNeedTheFlagAndBackend28Point1() {
        // The version already qualifies here, so the first assertion shows that the flag is needed
        // as well.
        storage.setBackendVersion("28.1.0")
        assertFalse(features.hasNotificationAccess())
        storage.setFeatureFlags(setOf("ACCESS_NOTIFICATIONS"))
        assertTrue(features.hasNotificationAccess())
        // One patch below 28.1.0 revokes access although the flag stays set, and push is reported
        // off too.
        storage.setBackendVersion("28.0.9")
        assertFalse(features.hasNotificationAccess())
        assertFalse(features.isPushNotificationsEnabled())
    }

    @Test
    fun hostAndLandingPageRules() {
        // The staging host counts as both internal and allowed.
        storage.setTenantUrl("https://mobile.staging.example")
        assertTrue(features.isInternalHost)
        assertTrue(features.isAllowedHost)
        // This host is allowed but not internal, and push is not enabled for it.
        storage.setTenantUrl("https://core.hosting.example")
        assertFalse(features.isInternalHost)
        assertTrue(features.isAllowedHost)
        assertFalse(features.isPushEnabledForAllowedHost)
        // A plain IP address with a port over http is not an allowed host.
        storage.setTenantUrl("http://127.0.0.1:8080")
        assertFalse(features.isAllowedHost)

        // Both landing-page feature flags are set, but access is refused until the engage
        // landingPages flag is turned on as well.
        storage.setFeatureFlags(setOf("ACCESS_LANDING_PAGES", "ENGAGE_HOMEPAGES_ENABLED"))
        assertFalse(features.hasLandingPagesAccess())
        storage.setEngageFlags(enabled = false, newsEnabled = false, accessGranted = false, landingPages = true, pushDevelopment = true)
        assertTrue(features.hasLandingPagesAccess())
        // This holds after the engage call that also sets pushDevelopment.
        assertTrue(features.isLocalFeatureEnabled())
    }
}
