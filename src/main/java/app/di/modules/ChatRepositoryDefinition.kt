/*
 * Supplies Koin with a ChatRepository built from seven dependencies resolved out of the calling
 * scope. Six are looked up by type alone. The coroutine context is looked up by the
 * "ApiDispatcher" qualifier, which ExecutorsModule binds to a dispatcher backed by the cached
 * "ApiExecutor" thread pool.
 */
package app.di.modules

import app.storage.SharedPrefsStorage
import app.data.storage.chat.ChatStore
import app.analytics.send.ChatRepository
import app.analytics.send.NewsLikesRepository
import app.service.config.ApiConfig
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object ChatRepositoryDefinition : Function2<Scope, DefinitionParameters, ChatRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChatRepository {
        // Kotlin passes these arguments by position, so their order must follow the ChatRepository
        // constructor. Each get fails if the scope has no definition for that type and qualifier.
        return ChatRepository(
            scope.get<CoyoApiInterface>(CoyoApiInterface::class, null, null),
            scope.get<SharedPrefsStorage>(SharedPrefsStorage::class, null, null),
            scope.get<ApiConfig>(ApiConfig::class, null, null),
            scope.get<NewsLikesRepository>(NewsLikesRepository::class, null, null),
            scope.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null),
            scope.get<ChatStore>(ChatStore::class, null, null),
            scope.get<CoroutineContext>(CoroutineContext::class, named("ApiDispatcher"), null)
        )
    }
}
