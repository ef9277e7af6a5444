package app.timeline.di

import android.util.TypedValue
import androidx.fragment.app.Fragment
import b.a.a.a.s.e.ActivitySpacing
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ActivitySpacingFactory : Function2<Scope, ParametersHolder, ActivitySpacing> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ActivitySpacing {
        val timelineFragment = scope.get(Fragment::class, null, null) as Fragment
        // requireActivity throws if the fragment is not attached, so this factory must run only
        // while the fragment has an activity.
        val requireActivity = timelineFragment.requireActivity()
        val toPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, requireActivity.resources.displayMetrics).toInt()
        return ActivitySpacing(toPx)
    }
}
