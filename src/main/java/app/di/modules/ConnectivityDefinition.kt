/*
 * Creates a ConnectivityMonitor from the Android Context that Koin was started with, as returned
 * by androidContext(), which fails if no Android context was registered.
 */
package app.di.modules

import app.network.ConnectivityMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectivityDefinition : Function2<Scope, DefinitionParameters, ConnectivityMonitor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConnectivityMonitor {
        return ConnectivityMonitor(scope.androidContext())
    }
}
