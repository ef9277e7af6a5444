package app.timeline.di

import androidx.fragment.app.Fragment
import b.a.a.a.s.e.ActivitySpacing
import r2.c.a0.a
import z2.d.c.j.a as ParametersHolder
import z2.d.c.m.b_2 as Scope

internal object ActivitySpacingFactory : Function2<Scope, ParametersHolder, ActivitySpacing> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ActivitySpacing {
        val timelineFragment = scope.c(Fragment::class, null, null) as Fragment
        // requireActivity throws if the fragment is not attached, so this factory must run only
        // while the fragment has an activity.
        val requireActivity = timelineFragment.requireActivity()
        val toPx = a.o(requireActivity, 12)
        return ActivitySpacing(toPx)
    }
}
