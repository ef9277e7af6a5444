/*
 * Routes a tap on a provider button to the listener its holder carries, passing the provider
 * captured when the click listener was made.
 */
package app.onboard.auth

import android.view.View
import com.quaranix.messenger.android.io.model.receive.AuthProvider

interface OnAuthProviderClickListener {

    fun onAuthProviderClick(authProvider: AuthProvider)
}

class AuthProviderButtonClickListener(
    private val holder: AuthProviderViewHolder,
    private val authProvider: AuthProvider
) : View.OnClickListener {

    override fun onClick(view: View) = holder.onAuthProviderClick.onAuthProviderClick(authProvider)
}
