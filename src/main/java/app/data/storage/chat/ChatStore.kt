package app.data.storage.chat

/**
 * Where the chats are kept; nothing keeps any yet.
 */
class ChatStore
