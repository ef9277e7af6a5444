package app.timeline.di

import r2.c.a0.a

/**
 * Every definition in this module comes from TimelineModuleDefinition.
 */
val timelineModule = a.C(false, false, TimelineModuleDefinition, 3)
