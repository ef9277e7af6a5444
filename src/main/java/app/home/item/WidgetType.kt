package app.home.item

/**
 * The homepage widgets' types, in the order of HomepageWidgetAdapter's holders: the ordinal is the
 * view type.
 */
enum class WidgetType {
    TEASER, GALLERY, BLOG_THREE_COL, WIKI_THREE_COL, WIKI_ONE_COL, TEXT, HEADLINE, BOOKMARKS, IMAGE,
    VIDEO, MEDIA_GALLERY, PRODUCT, LATEST_FEED, HOMEPAGE_TEXT, USER_PROFILE, DOWNLOAD_LIST, SINGLE_FILE
}
