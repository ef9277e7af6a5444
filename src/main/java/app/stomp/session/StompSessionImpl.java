/*
 * Runs a STOMP client over an OkHttp WebSocket. The constructor opens the socket. The Listener
 * sends CONNECT once the socket is open and turns incoming frames into status updates and message
 * bodies. subscribe and disconnect send their frames through the same socket. The subscriptions
 * list is shared: subscribe adds to it, and onMessage reads it to decide whether a MESSAGE body is
 * published. subscribe and disconnect send nothing until the Completable they return is subscribed
 * to.
 */
package app.stomp.session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stomp.StompFrame;
import app.stomp.matcher.DestinationMatcher;
import app.stomp.matcher.FrameMatcher;
import app.stomp.model.StompConnectionStatus;
import app.stomp.model.StompConnectionStatus.ConnectionState;
import app.stomp.model.StompHeader;
import app.stomp.model.StompHeaders;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stomp session holding the headers it was created with
 * and speaking STOMP 1.2 to the url over an OkHttp WebSocket opened on construction.
 */
public class StompSessionImpl extends AbstractStompSession {

    /**
     * Holds the caller's map itself, not a copy, so changes made to it before the socket opens
     * still reach the CONNECT frame.
     */
    public final Map<String, String> headers;

    /**
     * A publish processor, so bodies that arrive while nobody is subscribed are not kept for later
     * subscribers.
     */
    private final PublishProcessor<String> messages = PublishProcessor.create();
    // a behavior processor, so a late subscriber still learns the current status
    private final BehaviorProcessor<StompConnectionStatus> status = BehaviorProcessor.create();
    /**
     * Copy-on-write, so onMessage can iterate on the listener's thread while subscribe adds,
     * without ConcurrentModificationException.
     */
    private final List<StompHeaders> subscriptions = new CopyOnWriteArrayList<>();
    private final FrameMatcher matcher = new DestinationMatcher();
    private final WebSocket socket;

    public StompSessionImpl(String url, Map<String, String> headers, OkHttpClient httpClient) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        // The listener uses the processors and subscriptions, and field initialisers have set all
        // of them before this line, so callbacks that arrive at once find them ready.
        socket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    @Override
    public Flowable<String> getMessages() {
        return messages;
    }

    @Override
    public Flowable<StompConnectionStatus> getConnectionStatus() {
        return status;
    }

    @Override
    public Completable subscribe(String topic) {
        return Completable.fromAction(() -> {
            // The id is the list size before the add: the first subscribe sends id 0, the second
            // id 1.
            StompHeaders subscription = new StompHeaders(Arrays.asList(
                    new StompHeader("id", String.valueOf(subscriptions.size())),
                    new StompHeader("destination", topic)));
            subscriptions.add(subscription);
            socket.send(new StompFrame("SUBSCRIBE", subscription, "").encode());
        });
    }

    @Override
    public Completable disconnect() {
        return Completable.fromAction(() -> {
            // DISCONNECT is handed to the socket before the close frame, so it goes out first.
            socket.send(new StompFrame("DISCONNECT", new StompHeaders(Collections.emptyList()), "").encode());
            socket.close(1000, null);
        });
    }

    /**
     * Sends CONNECT once the socket is open and turns the server's frames and the socket's end
     * into statuses and messages.
     */
    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            List<StompHeader> connect = new ArrayList<>();
            connect.add(new StompHeader("accept-version", "1.2"));
            connect.add(new StompHeader("host", response.request().url().host()));
            // Caller headers follow accept-version and host, in the map's iteration order.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connect.add(new StompHeader(header.getKey(), header.getValue()));
            }
            webSocket.send(new StompFrame("CONNECT", new StompHeaders(connect), "").encode());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Commands other than the three checked below are ignored.
            StompFrame frame = StompFrame.parse(text);
            if (frame.command.equals("CONNECTED")) {
                status.onNext(new StompConnectionStatus(ConnectionState.OPENED));
            } else if (frame.command.equals("ERROR")) {
                // The exception's message is the value of the frame's message header.
                Exception error = new Exception(frame.headers.getHeader("message"));
                status.onNext(new StompConnectionStatus(ConnectionState.ERROR, error));
            } else if (frame.command.equals("MESSAGE")) {
                // Stops at the first subscription whose destination matches, so a body is
                // published once even when two subscriptions share a topic, and is dropped when
                // none match.
                for (StompHeaders subscription : subscriptions) {
                    if (matcher.matches(frame, subscription)) {
                        messages.onNext(frame.body);
                        return;
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // answer the server's close, so the socket closes
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            status.onNext(new StompConnectionStatus(ConnectionState.CLOSED));
            // the last status: OkHttp can still fail to write a close frame that crossed the server's
            status.onComplete();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            status.onNext(new StompConnectionStatus(ConnectionState.ERROR, new Exception(t)));
        }
    }
}
