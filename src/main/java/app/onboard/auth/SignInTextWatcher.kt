/*
 * Enables the sign-in button only while both the user name and password fields hold non-whitespace
 * text. It rechecks both fields each time, so one instance can watch either field.
 */
package app.onboard.auth

import android.text.Editable
import android.text.TextWatcher

class SignInTextWatcher(private val fragment: OnBoardingFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        fragment.binding.apply {
            // Null text counts as empty, and a password made only of spaces keeps the button
            // disabled.
            signInButton.isEnabled = (userName.text.orEmpty().isNotBlank()
                    && password.text.orEmpty().isNotBlank())
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
