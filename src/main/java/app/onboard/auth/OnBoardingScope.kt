/*
 * Holds marker classes of the onboarding flow and a navigator that opens the home screen.
 */
package app.onboard.auth

import android.app.Activity
import android.content.Intent
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * Scope keys of the onboarding flow.
 */
class OnBoardingScope

class OnBoardingPresenter

class OnBoardingNavigator(private val activity: Activity) {

    fun openHome() {
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        // Finishing after the start removes the onboarding screen, so going back does not return
        // to it.
        activity.finish()
    }
}
