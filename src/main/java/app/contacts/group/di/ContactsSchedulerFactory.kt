/*
 * Builds the ContactsRequestHandler, taking apiConfig by type and two named schedulers from the
 * Koin scope.
 */
package app.contacts.group.di

import app.features.contacts.group.ContactsRequestHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactsSchedulerFactory : Function2<Scope, DefinitionParameters, ContactsRequestHandler> {

    /**
     * Results are delivered on "MainScheduler" and requests run on "DbScheduler". Swapping the two
     * qualifiers would swap the threads used.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = ContactsRequestHandler(
            apiConfig = scope.get(),
            resultScheduler = scope.get(named("MainScheduler")),
            requestScheduler = scope.get(named("DbScheduler"))
    )
}
