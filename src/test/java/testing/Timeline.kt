package testing

import backend.Backend

/**
 * A timeline of a plain post and a post that shares an event, written by others than "u-1".
 */
fun Backend.seedTimeline() {
    users += listOf(Backend.User("u-2", "bob", "pw", "Bob Stone"), Backend.User("u-3", "cy", "pw", "Cy Ames"))
    val event = Backend.Post(
        "e-1", "event", "u-3", "Party", shareText = "Join us", unread = true, stickyExpiry = System.currentTimeMillis() + 86_400_000,
        data = mapOf(
            "eventData" to mapOf(
                "title" to "Summer party", "startDate" to "2026-07-03T18:00:00", "endDate" to "2026-07-03T23:00:00",
                "allDay" to false, "location" to "Roof"
            )
        )
    )
    timeline += Backend.Post("p-1", "post", "u-2", "Hello, see https://example.org/a")
    timeline += Backend.Post("p-2", "post", "u-3", "Come along", shared = event, shareText = "New", unread = true)
}
