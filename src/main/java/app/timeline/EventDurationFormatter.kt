package app.timeline

import app.format.DateFormatter
import java.util.Locale

object EventDurationFormatter {

    /**
     * The days of an all-day event, else the times; one of them when both are the same, e.g.
     * "10:00 – 12:00" or "17 Dec".
     */
    fun format(startDate: String, endDate: String, locale: Locale, allDay: Boolean): String =
        listOf(startDate, endDate)
            .mapNotNull { DateFormatter.format(it, if (allDay) "d MMM" else "HH:mm", locale) }
            .distinct()
            .joinToString(" – ")
}
