package app.stomp.session;

import app.stomp.model.StompConnectionStatus;
import r2.c.a;
import r2.c.i;

/**
 * Interface to be implemented by all Stomp session implementations
 */
public interface StompSession {

    /**
     * Returns the messages of this session
     *
     * @return stream of messages
     */
    i<String> getMessages();

    /**
     * Returns the connection status changes of this session
     *
     * @return stream of connection status changes
     */
    i<StompConnectionStatus> getConnectionStatus();


    /**
     * Subscribe to a specific topic defined by the topic parameter
     *
     * @param topic The topic to subscribe to
     */
    a subscribe(String topic);


    /**
     * Disconnects the session
     */
    a disconnect();

}
