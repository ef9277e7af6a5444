/*
 * Checks that the launcher intent opens OnBoardingActivity, which stays open while no one is
 * signed in. After signIn, the same intent makes it finish during setup and start HomeActivity.
 */
package com.quaranix.messenger.android

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class MessengerApplicationTest : AppTest() {

    @Test
    fun theLauncherSignsInOrGoesStraightToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnBoardingActivity::class.java.name, launcher.component!!.className)
        // Before signing in, the onboarding screen is not finishing.
        assertFalse(Robolectric.buildActivity(OnBoardingActivity::class.java, launcher).setup().get().isFinishing)

        signIn()
        // After signIn, the activity finishes while it is set up, and the next started activity is
        // the home screen.
        assertTrue(Robolectric.buildActivity(OnBoardingActivity::class.java, launcher).setup().get().isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
