/*
 * Exposes the transaction executor of the scope's CoyoMemoryDatabase as a Koin definition. The
 * return type is Any, so no concrete type is checked here.
 */
package app.di.modules

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryDatabaseTransactionDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return scope.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).transactionExecutor()
    }
}
