package testing

import backend.Backend

/**
 * A landing page "home" with a widget of each kind of content: a gallery, a blog article whose
 * content can't be had, the latest wiki articles, a text, a video, the latest file, Bob's profile
 * and a single file that Bob wrote and Ada sent.
 */
fun Backend.seedWidgets() {
    users += Backend.User("u-2", "bob", "pw", "Bob Stone")
    files += Backend.File("f-1", "d-1", "Plan.pdf", "application/pdf", "u-2", "u-1")
    fun link(title: String, url: String, imageUrl: String? = null) = mapOf("title" to title, "url" to url, "imageUrl" to imageUrl)
    widgets += listOf(
        Backend.Widget("w1", "home", "GALLERY", "Photos", content = listOf(link("Roof", "/img/1.png", "/img/1.png"), link("Hall", "/img/2.png", "/img/2.png"))),
        Backend.Widget("w2", "home", "BLOG_THREE_COL", "Blog"),
        Backend.Widget(
            "w4", "home", "WIKI_ONE_COL", null, mapOf("kind" to "LatestWikiArticlesWidgetSettings", "title" to null),
            listOf(link("Onboarding", "https://wiki.example/1"), link("Travel", "https://wiki.example/2"))
        ),
        Backend.Widget("w5", "home", "TEXT", null, mapOf("kind" to "TextWidgetSettings", "text" to "See https://example.org/a")),
        Backend.Widget(
            "w9", "home", "VIDEO", null, mapOf("kind" to "VideoWidgetSettings", "title" to "Tour", "description" to null, "url" to "https://video.example/1"),
            listOf(link("Tour", "https://video.example/1", "/img/tour.png"))
        ),
        Backend.Widget("w12", "home", "LATEST_FEED", "Files", content = listOf(link("Plan.pdf", "/files/d-1/f-1"))),
        Backend.Widget("w14", "home", "USER_PROFILE", null, mapOf("kind" to "UserProfileWidgetSettings", "userId" to "u-2")),
        Backend.Widget(
            "w16", "home", "SINGLE_FILE", null, mapOf(
                "kind" to "SingleFileWidgetSettings", "id" to "f-1", "name" to "Plan.pdf", "fileId" to "f-1", "folderId" to "d-1",
                "customTitle" to null, "hideDate" to false, "hideAuthor" to false
            )
        )
    )
}
