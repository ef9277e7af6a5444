package app.intent

/**
 * Hands the homepage widgets' intents to the system.
 */
class IntentHandler
