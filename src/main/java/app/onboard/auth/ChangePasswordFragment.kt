/*
 * Shows the password change form and sends the old and new password to the view model shared with
 * the activity. It shows or hides the error text as the view model's error changes.
 */
package app.onboard.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.messenger.android.ui.databinding.FragmentOnBoardingChangePasswordBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The new password the backend asks for before the user is signed in.
 */
class ChangePasswordFragment : Fragment() {

    /**
     * sharedViewModel returns the activity's instance, so this screen sees the state the sign-in
     * screen left, including its error.
     */
    private val viewModel: SignInViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnBoardingChangePasswordBinding.inflate(inflater, container, false)
        binding.changePasswordButton.setOnClickListener {
            viewModel.changePassword(binding.oldPassword.text.toString(), binding.newPassword.text.toString())
        }
        // Observing with the view's lifecycle owner stops updates once the view is destroyed; a
        // null error hides the text.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.error.text = it
            binding.error.isVisible = it != null
        }
        return binding.root
    }
}
