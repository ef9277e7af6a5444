package app.stomp.session;

/**
 * Base class for Stomp session implementations.
 */
public abstract class AbstractStompSession implements StompSession {

    /**
     * This base keeps no fields, so any session state must be held by the subclass.
     */
    public AbstractStompSession() {
    }

}
