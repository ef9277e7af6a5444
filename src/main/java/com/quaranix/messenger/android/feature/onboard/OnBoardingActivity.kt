/*
 * Chooses between home and sign-in at launch, then follows SignInViewModel. Its loading flag shows
 * or hides the dialog, a required password change swaps in that screen, and a finished sign-in
 * opens home.
 */
package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.onboard.auth.ChangePasswordFragment
import app.onboard.auth.OnBoardingFragment
import app.onboard.auth.OnBoardingNavigator
import app.onboard.auth.SignInViewModel
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: signs the user in, or goes straight to the home screen when a session is stored.
 */
class OnBoardingActivity : ScopeActivity() {

    private val viewModel: SignInViewModel by viewModel()
    private val loadingDialog: CoyoLoadingDialog by inject()
    private val navigator = OnBoardingNavigator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return skips the sign-in screen and every observer.
        if (viewModel.isSignedIn()) {
            navigator.openHome()
            return
        }
        // On re-creation the fragment manager restores the fragment already shown, so it is not
        // added again.
        if (savedInstanceState == null) {
            show(OnBoardingFragment())
        }
        viewModel.isLoading.observe(this) { if (it) loadingDialog.show() else loadingDialog.dismiss() }
        // Replaces the sign-in screen in the same container.
        viewModel.passwordChangeRequired.observe(this) { if (it) show(ChangePasswordFragment()) }
        viewModel.signedIn.observe(this) { if (it) navigator.openHome() }
    }

    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
}
