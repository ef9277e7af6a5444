/*
 * Starts the app's own screens with explicit intents, and hands tenant pages, files and targets to
 * UrlNavigator as absolute addresses.
 */
package app.features

import android.content.Context
import android.content.Intent
import app.attachments.FileAttachment
import app.features.navigation.NavigationTarget
import com.quaranix.messenger.android.feature.channel.CreateChannelActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.User

/**
 * Opens the app's screens, and the tenant's pages through the UrlNavigator.
 */
class Navigator(val context: Context, private val urlNavigator: UrlNavigator) {

    fun startCreateChannelActivity() = context.startActivity(Intent(context, CreateChannelActivity::class.java))

    fun startAcceptTermsActivity() = context.startActivity(Intent(context, AcceptTermsActivity::class.java))

    /**
     * Profile pages are built on the tenant address, so UrlNavigator opens them the way it opens
     * the tenant's pages.
     */
    fun openUserProfile(user: User) =
        urlNavigator.open("${urlNavigator.tenantUrl()}/profile/${user.id}")

    /**
     * A file without an address opens nothing, and the call gives null.
     */
    fun open(file: FileAttachment) = file.url?.let { urlNavigator.open(absolute(it)) }

    /**
     * A target without an address is ignored in the same way.
     */
    fun openTarget(target: NavigationTarget) = target.entityUrl?.let { urlNavigator.open(absolute(it)) }

    /**
     * A relative address is the tenant's.
     */
    private fun absolute(url: String) = if (url.startsWith("/")) urlNavigator.tenantUrl() + url else url
}
