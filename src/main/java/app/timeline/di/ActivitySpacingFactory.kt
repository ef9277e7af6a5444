/*
 * Provides the ActivitySpacing for the timeline fragment scope: a fixed 12dp gap, converted to
 * whole pixels using the activity's display metrics.
 */
package app.timeline.di

import android.util.TypedValue
import androidx.fragment.app.Fragment
import app.timeline.ActivitySpacing
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivitySpacingFactory : Function2<Scope, DefinitionParameters, ActivitySpacing> {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): ActivitySpacing {
        val timelineFragment = scope.get<Fragment>(Fragment::class, null, null)
        // applyDimension scales 12dp by density and toInt truncates, e.g. density 1.5 gives 18px
        // and 2.625 gives 31px; requireActivity throws if the fragment is detached.
        return ActivitySpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, timelineFragment.requireActivity().resources.displayMetrics).toInt())
    }
}
