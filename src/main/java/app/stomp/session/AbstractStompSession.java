package app.stomp.session;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for Stomp session implementations.
 */
public abstract class AbstractStompSession implements StompSession {

    /**
     * This base keeps no fields, so any session state must be held by the subclass.
     */
    public AbstractStompSession() {
        // both references are created from the same initial array and are not kept
        r2.c.d0.b_2.a[] initialSubscribers = r2.c.d0.b_2.n;
        new AtomicReference<>(initialSubscribers);
        new AtomicReference<>(initialSubscribers);
    }

}
