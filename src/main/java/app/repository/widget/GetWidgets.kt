package app.repository.widget

import app.home.adapter.widget.WidgetContent.FileDetailsWidgetContent
import app.home.adapter.widget.WidgetContent.FileWidgetContent
import app.home.adapter.widget.WidgetContent.LinkListWidgetContent
import app.home.adapter.widget.WidgetContent.ListWidgetContent
import app.home.adapter.widget.WidgetContent.WikiArticleLinkWidgetContent
import app.home.adapter.widget.WidgetContent.WikiArticleWidgetContent
import app.home.adapter.widget.WidgetContent.WikiWidgetContent
import app.home.adapter.widget.WidgetItem
import app.home.item.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Builds a cold flow that emits exactly one list each time it is collected, so the data source and
 * all per-widget content lookups run only on collection, one widget after another in list order.
 */
internal suspend fun WidgetRepository.getWidgets(sourceId: String): Flow<List<WidgetItem>> = flow {
    emit(widgetDataSource.getWidgets(sourceId).filter {
        // Online, every widget passes; offline, only widgets whose type is in the shared
        // widgetsState collection are kept, so with only GALLERY stored, a VIDEO widget is
        // dropped.
        if (connectivity.isOnline()) true else WidgetRepository.widgetsState.value.contains(it.type)
    }.map { WidgetItem(
        id = it.id,
        title = it.title,
        type = it.type,
        author = it.author,
        modified = it.modified,
        settings = it.settings,
        // fetch the content matching the widget type; other types get null content
        content = when (it.type) {
            // Each branch loads content by the widget's id and wraps it; nothing here catches
            // errors, so a throwing source call ends the flow with that exception.
            WidgetType.GALLERY -> LinkListWidgetContent(linkSource.getLinks(it.id))
            WidgetType.BLOG_THREE_COL -> WikiWidgetContent(linkSource.getWikiWidget(it.id))
            WidgetType.WIKI_THREE_COL -> WikiArticleLinkWidgetContent(listSource.getWikiArticleWidget(it.id))
            WidgetType.WIKI_ONE_COL -> ListWidgetContent(listSource.getList(it.id))
            // A null article gives null content instead of failing.
            WidgetType.VIDEO -> wikiSource.getWikiArticle(it.id)?.let { article ->
                WikiArticleWidgetContent(article.wikiArticle)
            }
            WidgetType.LATEST_FEED -> FileWidgetContent(fileEntitySource.getFile(it.id))
            // Receives the whole widget record rather than only its id.
            WidgetType.USER_PROFILE -> loadWidgetContent(it)
            WidgetType.SINGLE_FILE -> {
                // Needs SingleFileWidgetSettings; other settings, or missing file details,
                // give null content.
                when (val settings = it.settings) {
                    is WidgetSettings.SingleFileWidgetSettings -> {
                        // Looks up by the ids held in the settings, not the widget id; a present
                        // sender is converted with toSender.
                        fileDataSource.getFileDetails(settings.fileId, settings.folderId)?.let {
                            file -> FileDetailsWidgetContent(file.id, file.parentId, file.displayName, file.contentType, file.modified, file.authorName, file.sender?.toSender())
                        }
                    }
                    else -> null
                }
            }
            else -> null
        },
    ) }
    )
}
