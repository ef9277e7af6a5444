/*
 * Fetches an image through the configured HTTP client and decodes it on the I/O context, then sets
 * it on the view on the main context. load only keeps the address; the fetch starts in into.
 */
package app.image

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.service.config.ApiConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import kotlin.coroutines.CoroutineContext

/**
 * Loads images into image views: a relative address is the tenant's, loaded with the session.
 */
class ImageLoader(apiConfig: ApiConfig, private val ioDispatcher: CoroutineContext, private val mainDispatcher: CoroutineContext) {

    private val client = apiConfig.client()

    fun load(url: String) = ImageRequest(url)

    inner class ImageRequest(private val url: String) {

        fun into(view: ImageView) {
            CoroutineScope(mainDispatcher).launch {
                val bitmap = withContext(ioDispatcher) {
                    runCatching {
                        // The address is resolved against the base URL, so a path such as
                        // "/img/a.png" replaces the base's path while a full address is used as
                        // is. An address that cannot be resolved, a missing body or an undecodable
                        // stream all end as null.
                        client.newCall(Request.Builder().url(ApiConfig.BASE_URL.toHttpUrl().resolve(url)!!).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
                    }.getOrNull()
                }
                // When the fetch fails the view keeps its current image.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap)
                }
            }
        }
    }
}
