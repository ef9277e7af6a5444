package app.data.local.settings

/**
 * The user's chat settings; nothing sets any yet.
 */
class ChatSettings
