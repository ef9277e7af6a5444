/*
 * Builds an AnalyticsTracker for Koin. It resolves a FirebaseAnalytics instance and an
 * AnalyticsClient from the calling scope, each by type with no qualifier, and passes them to the
 * constructor in that order.
 */
package app.di.modules

import app.data.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tracking.AnalyticsClient

object AnalyticsDefinition : Function2<Scope, DefinitionParameters, AnalyticsTracker> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AnalyticsTracker {
        return AnalyticsTracker(
            scope.get<FirebaseAnalytics>(FirebaseAnalytics::class, null, null),
            scope.get<AnalyticsClient>(AnalyticsClient::class, null, null)
        )
    }
}
