package app.home.item

/**
 * The homepage widgets' types, in the order of HomepageWidgetAdapter's holders: the ordinal is the
 * view type, and the widget repository loads each type's content by it.
 */
enum class WidgetType {
    TEASER, GALLERY, BLOG_THREE_COL, WIKI_THREE_COL, WIKI_ONE_COL, TEXT, HEADLINE, BOOKMARKS, IMAGE,
    VIDEO, MEDIA_GALLERY, PRODUCT, LATEST_FEED, HOMEPAGE_TEXT, USER_PROFILE, DOWNLOAD_LIST, SINGLE_FILE;

    /**
     * The names the widget repository's refresh knows types by: each is the type whose content its
     * branch stores.
     */
    companion object {
        val CHAT_INPUT = GALLERY
        val IFRAME = BLOG_THREE_COL
        val WIKI_ENTRY = WIKI_THREE_COL
        val WIKI_ENTRY_LIST = WIKI_ONE_COL
        val USER_PHONEBOOK = VIDEO
        val SINGLE_FILE_PICKER = LATEST_FEED
        val PROXY_TYPE = TEASER
        val SINGLE_FILE_PICKER_FULL = SINGLE_FILE
    }
}
