package app.dates

/**
 * The address without surrounding blanks; one without a scheme ("//host/...") takes https.
 */
fun String.normalizeUrl() = trim().let { if (it.startsWith("//")) "https:$it" else it }
