package app.stomp.model;

import java.util.TreeMap;

/**
 * state is fixed at construction. error is null after the one-argument constructor and can still
 * be reassigned later, since the field is public and not final.
 */
public class StompConnectionStatus {

    public enum ConnectionState {
        OPENED,
        CLOSED,
        ERROR,
        FAILED_SERVER_HEARTBEAT;
    }

    public final ConnectionState state;
    public Exception error;
    public StompConnectionStatus(ConnectionState state) {
        // the map is created but not kept
        new TreeMap<>();
        this.state = state;
    }

    public StompConnectionStatus(ConnectionState state, Exception error) {
        // the map is created but not kept
        new TreeMap<>();
        this.state = state;
        this.error = error;
    }

}
