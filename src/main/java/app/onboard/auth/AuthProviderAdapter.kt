/*
 * Shows sign-in provider buttons in a RecyclerView list. The adapter reads the providers list by
 * position and inflates one data-bound item per row. On each bind it sets the translated label, a
 * click listener carrying the holder and the provider, and a brand style chosen from the
 * provider's slug. Every branch sets the tint and text color again, because recycled holders keep
 * whatever an earlier row gave them.
 */
package app.onboard.auth

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.data.TranslationsRepository
import app.messenger.android.ui.databinding.AdapterItemAuthProviderBinding
import app.extensions.setSizedIcon
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.mymerkur.engage.android.R

class AuthProviderAdapter(
    private val onAuthProviderClick: OnAuthProviderClickListener,
    private val translationsRepository: TranslationsRepository
) : RecyclerView.Adapter<AuthProviderViewHolder>() {

    var providers = emptyList<AuthProvider>()

    override fun getItemCount() = providers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthProviderViewHolder {
        val binding = AdapterItemAuthProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // LiveData expressions in the item layout only observe through this owner, which
        // findViewTreeLifecycleOwner may return as null.
        binding.setLifecycleOwner(parent.findViewTreeLifecycleOwner())
        return AuthProviderViewHolder(
            binding,
            onAuthProviderClick,
            translationsRepository
        )
    }

    override fun onBindViewHolder(holder: AuthProviderViewHolder, position: Int) {
        val authProvider = providers[position]

        with(holder) {
            binding.setLabel(translationsRepository.translate(R.string.auth_login_via, authProvider.name))
            // Applies the new label now rather than on the next frame, so a recycled row never
            // briefly shows the previous provider's text.
            binding.executePendingBindings()
            button.setOnClickListener(
                AuthProviderButtonClickListener(holder, authProvider)
            )
            val slug = authProvider.slug
            // Branches are tried top to bottom, so a slug matching both groups, such as
            // google-office, gets the Microsoft style. The Microsoft branch matches any slug
            // containing microsoft, office or 365 (my365 matches). Google needs gsuite or g-suite
            // inside the slug, or a slug equal to google, so google-workspace falls to the
            // default.
            when {
                slug.contains("microsoft")
                        || slug.contains("office")
                        || slug.contains("365") -> {
                    // The pressed spec comes first because ColorStateList takes the first matching
                    // spec, so a pressed, enabled button gets the pressed color.
                    button.backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled)
                        ),
                        intArrayOf(
                            button.context.getColor(R.color.microsoft365pressed),
                            button.context.getColor(R.color.microsoft365)
                        )
                    )
                    button.setTextColor(button.context.getColor(R.color.main_text_color))
                    button.setSizedIcon(R.drawable.ic_microsoft_logo, R.dimen.onboard_auth_button_size)
                }
                slug.contains("gsuite")
                        || slug.contains("g-suite")
                        || slug == "google" -> {
                    button.backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled)
                        ),
                        intArrayOf(
                            button.context.getColor(R.color.google_auth_pressed),
                            button.context.getColor(R.color.google_auth_normal)
                        )
                    )
                    button.setTextColor(button.context.getColor(R.color.white))
                    button.setSizedIcon(R.drawable.ic_auth_google, R.dimen.onboard_auth_button_size)
                }
                else -> {
                    // Also clears the icon, so a recycled holder drops a brand logo left by an
                    // earlier row.
                    button.backgroundTintList = button.context.getColorStateList(com.google.android.material.R.color.mtrl_btn_bg_color_selector)
                    button.icon = null
                    button.setTextColor(button.context.getColor(R.color.white))
                }
            }
        }
    }
}
