/*
 * Wires the sign-in form to the activity-shared view model. It prefills the stored tenant address
 * and loads that tenant's providers when the keyboard's Go action is used on the address field.
 * The button signs in with the three field values, and a tap on a listed provider signs in through
 * that provider. Errors from the view model show under the form.
 */
package app.onboard.auth

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TranslationsRepository
import app.messenger.android.ui.databinding.FragmentOnBoardingLoginBinding
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The tenant's address, user name and password, and the tenant's providers.
 */
class OnBoardingFragment : Fragment(), OnAuthProviderClickListener {

    /**
     * Set in onCreateView and read in onViewCreated and by the observers, so nothing may use it
     * before the view exists.
     */
    lateinit var binding: FragmentOnBoardingLoginBinding
    private val viewModel: SignInViewModel by sharedViewModel()
    private val translationsRepository: TranslationsRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnBoardingLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment passes itself as the click listener, so provider taps come back to
        // onAuthProviderClick.
        val adapter = AuthProviderAdapter(this, translationsRepository)
        with(binding) {
            providers.layoutManager = LinearLayoutManager(requireContext())
            providers.adapter = adapter
            tenant.setText(viewModel.tenantUrl())
            // the tenant's providers show once its address is entered
            tenant.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_GO).also { if (it) viewModel.loadProviders(tenant.text.toString()) }
            }
            SignInTextWatcher(this@OnBoardingFragment).let {
                userName.addTextChangedListener(it)
                password.addTextChangedListener(it)
            }
            signInButton.setOnClickListener {
                // Reads the tenant field again at sign-in, so an address typed without pressing Go
                // is still stored and used.
                viewModel.signIn(tenant.text.toString(), userName.text.toString(), password.text.toString())
            }
        }
        // The whole list is replaced and redrawn on each emission, including an empty list.
        viewModel.providers.observe(viewLifecycleOwner) {
            adapter.providers = it
            adapter.notifyDataSetChanged()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.error.text = it
            // null hides the error text, while any string, even an empty one, shows it.
            binding.error.isVisible = it != null
        }
    }

    override fun onAuthProviderClick(authProvider: AuthProvider) {
        viewModel.signInWith(authProvider)
    }
}

/**
 * The text of a field; empty when it has none.
 */
fun Editable?.orEmpty(): CharSequence = this ?: ""
