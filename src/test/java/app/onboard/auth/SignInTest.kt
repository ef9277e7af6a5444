/*
 * Drives OnBoardingActivity under Robolectric through password sign-in, the button's enabled rule,
 * provider sign-in buttons and a forced password change, all against the backend fixture from
 * AppTest. The activity is built fresh for each test, and the form is reached through the binding
 * of its only fragment. A successful flow is recognised by the HomeActivity start that Robolectric
 * records on the application. A failure is recognised by the error view and by no activity having
 * started.
 */
package app.onboard.auth

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.features.BackendFeatures
import com.google.android.material.button.MaterialButton
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import testing.await

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    /**
     * Built at construction, so the form exists before any test body runs.
     */
    private val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
    /**
     * single() holds here because the onboarding fragment is the only one at this point; the
     * password-change test later waits for it to be replaced.
     */
    private val binding = (activity.supportFragmentManager.fragments.single() as OnBoardingFragment).binding
    private val application = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Fills the tenant, user and password fields and taps the button as a user would, so the
     * button's enabled rule applies too.
     */
    private fun signIn(password: String) = with(binding) {
        tenant.setText(url)
        userName.setText("ada")
        this.password.setText(password)
        signInButton.performClick()
    }

    /**
     * Returns the error text only while the view is visible and null otherwise, so hidden leftover
     * text does not count.
     */
    private fun errorShown() = binding.root.findViewById<TextView>(R.id.error).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun theRightPasswordOpensTheHomeScreenWithTheSessionStored() {
        signIn("secret")

        // Sign-in finishes asynchronously; peek waits for the start without consuming it.
        await { application.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, application.nextStartedActivity.component!!.className)
        // The onboarding screen finishes itself after handing over to home.
        assertTrue(activity.isFinishing)
        val features = GlobalContext.get().get<BackendFeatures>()
        // The session is read back through BackendFeatures and the tenant URL through the storage
        // resolved from Koin, showing that sign-in persisted both.
        assertEquals("u-1", features.session.userId())
        assertTrue(features.isSupportedBackendVersion())
        assertEquals(url, GlobalContext.get().get<app.storage.SharedPrefsStorage>().getTenantUrl())
    }

    @Test
    fun aWrongPasswordShowsTheBackendsErrorAndStays() {
        signIn("wrong")

        await { errorShown() != null }
        // The text shown is the backend's own message.
        assertEquals("Wrong user name or password", errorShown())
        // No activity started and the screen stays open.
        assertNull(application.nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theButtonNeedsTextInBothFields() = with(binding) {
        assertFalse(signInButton.isEnabled)
        userName.setText("ada")
        assertFalse(signInButton.isEnabled)
        // Whitespace counts as empty, so three spaces keep the button disabled.
        password.setText("   ")
        assertFalse(signInButton.isEnabled)
        password.setText("x")
        assertTrue(signInButton.isEnabled)
        // Clearing either field disables the button again.
        userName.setText("")
        assertFalse(signInButton.isEnabled)
    }

    @Test
    fun eachProviderOfTheTenantGetsAButtonStyledBySlug() {
        // Each pair is a display name and a slug; the slug decides the styling and the sign-in
        // path.
        backend.providers += listOf("Microsoft" to "office365", "Google" to "google", "Okta" to "okta", "Gmail" to "googlemail")
        binding.tenant.setText(url)
        // The GO action on the tenant field triggers the provider lookup.
        binding.tenant.onEditorAction(EditorInfo.IME_ACTION_GO)
        await { binding.providers.adapter!!.itemCount == 4 }
        // Measuring and laying out by hand creates the view holders, without which
        // findViewHolderForAdapterPosition would return null.
        binding.providers.measure(0, 0)
        binding.providers.layout(0, 0, 1000, 1000)
        val buttons = (0 until 4).map {
            binding.providers.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<MaterialButton>(R.id.authProviderButton)
        }
        val context = activity
        val enabled = intArrayOf(android.R.attr.state_enabled)
        assertEquals("Sign in with Microsoft", buttons[0].text.toString())
        // The first slug gets its own tint and the main text color, the second a different tint,
        // and both get icons.
        assertEquals(context.getColor(R.color.microsoft365), buttons[0].backgroundTintList!!.getColorForState(enabled, 0))
        assertEquals(context.getColor(R.color.main_text_color), buttons[0].currentTextColor)
        assertEquals(context.getColor(R.color.google_auth_normal), buttons[1].backgroundTintList!!.getColorForState(enabled, 0))
        assertTrue(buttons[1].icon != null && buttons[0].icon != null)
        // neither is styled: "google" must match exactly
        assertTrue(buttons[2].icon == null && buttons[3].icon == null)
        // An unstyled button keeps white text.
        assertEquals(context.getColor(R.color.white), buttons[3].currentTextColor)

        buttons[1].performClick()
        val opened = application.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The click opens a view intent on the tenant's provider path for that slug.
        assertEquals("$url/api/auth/providers/google", opened.dataString)
    }

    @Test
    fun aRequiredPasswordChangeMapsTheBackendsAnswer() {
        // After a correct password, the backend fixture now demands a password change.
        user.passwordChangeRequired = true
        signIn("secret")
        // Sign-in hands over to the change-password fragment instead of opening home.
        await { activity.supportFragmentManager.fragments.singleOrNull() is ChangePasswordFragment }
        val view = activity.supportFragmentManager.fragments.single().requireView()
        view.findViewById<TextView>(R.id.oldPassword).text = "wrong"
        view.findViewById<TextView>(R.id.newPassword).text = "new"
        view.findViewById<View>(R.id.changePasswordButton).performClick()
        await { view.findViewById<TextView>(R.id.error).text.isNotEmpty() }
        // The backend's refusal of the old password is shown as the app's own localized string,
        // not as the raw answer.
        assertEquals(activity.getString(R.string.auth_change_password_incorrect_old_password_error), view.findViewById<TextView>(R.id.error).text.toString())

        // The new password from the first attempt stays in its field; only the old one is
        // corrected.
        view.findViewById<TextView>(R.id.oldPassword).text = "secret"
        view.findViewById<View>(R.id.changePasswordButton).performClick()
        await { application.peekNextStartedActivity() != null }
        // The backend fixture holds the new password by the time home opens.
        assertEquals("new", user.password)
        assertEquals(HomeActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }
}
