package app.onboard.auth

import android.text.Editable
import android.text.TextWatcher

class SignInTextWatcher(private val fragment: OnBoardingFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        fragment.binding.apply {
            // Enabled only when both fields hold a non-whitespace character; null text counts as
            // empty.
            signInButton.isEnabled = (userName.text.orEmpty().isNotBlank()
                    && password.text.orEmpty().isNotBlank())
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
}
