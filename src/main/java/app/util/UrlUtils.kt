package app.util

import android.net.Uri

object UrlUtils {

    /**
     * Adds name=value to the url's query, encoded; a null value is added as empty.
     */
    fun appendQuery(url: String, name: String, value: String?): String =
        Uri.parse(url).buildUpon().appendQueryParameter(name, value.orEmpty()).build().toString()
}
