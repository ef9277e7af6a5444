package app.analytics.send

import app.data.TranslationsRepository

/**
 * The translations, under the name the widget holders know them by.
 */
typealias NewsLikesMapper = TranslationsRepository
