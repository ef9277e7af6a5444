package app.features

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * The address the app was last opened with.
 */
class DeepLinkRepository {

    val deepLinks = MutableLiveData<Uri>()
}

class DeepLinkHandler(private val urlNavigator: UrlNavigator) {

    fun handle(deepLink: Uri) = urlNavigator.open(deepLink.toString())
}
