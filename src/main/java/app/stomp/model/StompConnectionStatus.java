/*
 * Carries one connection state and, for error states, the exception behind it; error stays null
 * when the one-argument constructor is used.
 */
package app.stomp.model;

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
        this.state = state;
    }

    public StompConnectionStatus(ConnectionState state, Exception error) {
        this.state = state;
        this.error = error;
    }

}
