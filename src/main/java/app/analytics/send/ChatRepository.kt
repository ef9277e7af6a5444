package app.analytics.send

import app.data.storage.chat.ChatStore
import app.service.config.ApiConfig
import app.storage.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext

/**
 * The user's chats, with what its definition hands it; nothing asks it for them yet.
 */
class ChatRepository(
    private val api: CoyoApiInterface,
    private val storage: SharedPrefsStorage,
    private val apiConfig: ApiConfig,
    private val newsLikesRepository: NewsLikesRepository,
    private val database: CoyoMemoryDatabase,
    private val chatStore: ChatStore,
    private val ioDispatcher: CoroutineContext
)
