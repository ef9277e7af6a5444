/*
 * Shared no-argument lambda that does nothing, typed as NOP.
 */
package app.analytics.send

typealias NOP = () -> Unit

val NoOpCallback: NOP = {}
