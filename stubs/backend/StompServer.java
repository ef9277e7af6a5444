// A stand-in STOMP broker for the app's StompSessionImpl, served over mockwebserver's WebSocket
// upgrade: a Dispatcher (of a larger backend stand-in, or a test's) routes a request path to upgrade().
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.stomp.StompFrame;
import app.stomp.model.StompHeader;
import app.stomp.model.StompHeaders;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

public class StompServer {

    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    // each SUBSCRIBE frame, with the socket it came on
    private final Map<StompFrame, WebSocket> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger messageIds = new AtomicInteger();

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            StompFrame frame = StompFrame.parse(text);
            if (frame.command.equals("CONNECT")) {
                sockets.add(webSocket);
                webSocket.send(encode("CONNECTED", "", "version", "1.2"));
            } else if (frame.command.equals("SUBSCRIBE")) {
                subscriptions.put(frame, webSocket);
            } else if (frame.command.equals("DISCONNECT")) {
                webSocket.close(1000, null);
            }
        }
    };

    /**
     * Returns the response that upgrades a request to a STOMP WebSocket served by this broker
     */
    public MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(listener);
    }

    /**
     * Sends the body as a MESSAGE to each subscription to the destination
     *
     * @return how many subscriptions it reached
     */
    public int send(String destination, String body) {
        int sent = 0;
        for (Map.Entry<StompFrame, WebSocket> subscription : subscriptions.entrySet()) {
            if (subscription.getKey().destination.equals(destination)) {
                String id = subscription.getKey().headers.getHeader("id");
                String messageId = String.valueOf(messageIds.incrementAndGet());
                subscription.getValue().send(encode("MESSAGE", body, "destination", destination,
                        "subscription", id, "message-id", messageId));
                sent++;
            }
        }
        return sent;
    }

    /**
     * Sends an ERROR frame to every client that connected, then closes its socket, as STOMP 1.2 asks
     */
    public void sendError(String message) {
        for (WebSocket socket : sockets) {
            socket.send(encode("ERROR", "", "message", message));
            socket.close(1000, null);
        }
    }

    private static String encode(String command, String body, String... namesAndValues) {
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            headers.add(new StompHeader(namesAndValues[i], namesAndValues[i + 1]));
        }
        return new StompFrame(command, new StompHeaders(headers), body).encode();
    }
}
