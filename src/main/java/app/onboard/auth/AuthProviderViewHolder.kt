/*
 * Holds one provider row's inflated binding, click listener and translations repository. It
 * exposes the binding's authProviderButton as button, which the adapter restyles on every bind.
 */
package app.onboard.auth

import androidx.recyclerview.widget.RecyclerView
import app.data.TranslationsRepository
import app.messenger.android.ui.databinding.AdapterItemAuthProviderBinding
import com.google.android.material.button.MaterialButton

class AuthProviderViewHolder(
    val binding: AdapterItemAuthProviderBinding,
    val onAuthProviderClick: OnAuthProviderClickListener,
    val translationsRepository: TranslationsRepository
) : RecyclerView.ViewHolder(binding.root) {

    val button: MaterialButton = binding.authProviderButton
}
