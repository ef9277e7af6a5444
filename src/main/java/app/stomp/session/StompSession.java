package app.stomp.session;

import app.stomp.model.StompConnectionStatus;
import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Interface to be implemented by all Stomp session implementations
 */
public interface StompSession {

    /**
     * Returns the messages of this session
     *
     * @return stream of messages
     */
    Flowable<String> getMessages();

    /**
     * Returns the connection status changes of this session
     *
     * @return stream of connection status changes
     */
    Flowable<StompConnectionStatus> getConnectionStatus();


    /**
     * Subscribe to a specific topic defined by the topic parameter
     *
     * @param topic The topic to subscribe to
     */
    Completable subscribe(String topic);


    /**
     * Disconnects the session
     */
    Completable disconnect();

}
