package app.features

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * The address the app was last opened with.
 */
class DeepLinkRepository {

    val deepLinks = MutableLiveData<Uri>()
}

/**
 * Opens each link the app was opened with once, however often the home screen shows it again.
 */
class DeepLinkHandler(private val urlNavigator: UrlNavigator) {

    private var handled: Uri? = null

    fun handle(deepLink: Uri) {
        if (deepLink !== handled) {
            handled = deepLink
            urlNavigator.open(deepLink.toString())
        }
    }
}
