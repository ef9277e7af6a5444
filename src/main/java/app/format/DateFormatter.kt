/*
 * Parses backend timestamps with a fixed root-locale pattern and reformats them in a caller's
 * pattern and locale; text that does not parse yields null.
 */
package app.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the backend, written as 2026-12-17T10:00:00.
 */
object DateFormatter {

    /**
     * runCatching turns a parse failure into null, and a new formatter is built for each call.
     */
    fun parse(date: String): Date? = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date) }.getOrNull()

    fun format(date: String, pattern: String, locale: Locale): String? = parse(date)?.let { SimpleDateFormat(pattern, locale).format(it) }

    fun formatDay(date: String, locale: Locale) = format(date, "d", locale)

    fun formatMonth(date: String, locale: Locale) = format(date, "MMM", locale)
}
