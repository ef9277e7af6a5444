/*
 * Exposes the timeline Koin module, whose contents TimelineModuleDefinition declares.
 */
package app.timeline.di

import org.koin.dsl.module

val timelineModule = module(false, false, TimelineModuleDefinition)
