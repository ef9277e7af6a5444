package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import app.data.entity.WidgetLink
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * What a homepage widget is set up with; in JSON, "kind" names the class.
 */
sealed class WidgetSettings {

    @Keep
    data class TextWidgetSettings(val text: String?, val translations: Map<String, String>? = null) : WidgetSettings()

    @Keep
    data class VideoWidgetSettings(val title: String?, val description: String?, val url: String?) : WidgetSettings()

    /**
     * A file (id and fileId) in its folder; name is the file's name.
     */
    @Keep
    data class SingleFileWidgetSettings(
        val id: String,
        val name: String?,
        val fileId: String,
        val folderId: String,
        val customTitle: String?,
        val hideDate: Boolean,
        val hideAuthor: Boolean
    ) : WidgetSettings()

    @Keep
    data class UserProfileWidgetSettings(val userId: String) : WidgetSettings()

    @Keep
    data class LatestWikiArticlesWidgetSettings(val title: String?) : WidgetSettings()

    /**
     * An image, and the address it links to.
     */
    @Keep
    data class ImageWidgetSettings(val imageUrl: String?, val url: String?) : WidgetSettings()

    @Keep
    data class LinkListWidgetSettings(val links: List<WidgetLink>) : WidgetSettings()

    companion object {
        val jsonAdapterFactory: PolymorphicJsonAdapterFactory<WidgetSettings> =
            WidgetSettings::class.sealedSubclasses.fold(PolymorphicJsonAdapterFactory.of(WidgetSettings::class.java, "kind")) { factory, settings ->
                factory.withSubtype(settings.java, settings.simpleName!!)
            }
    }
}
