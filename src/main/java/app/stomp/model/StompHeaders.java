package app.stomp.model;

import java.util.List;

/**
 * The headers of a STOMP frame, in frame order.
 */
public class StompHeaders {

    /**
     * The headers in frame order
     */
    public final List<StompHeader> headers;

    public StompHeaders(List<StompHeader> headers) {
        this.headers = headers;
    }

    /**
     * Returns the value of the first header with the given name, as STOMP 1.2 asks for repeated ones
     *
     * @param name Header name
     * @return the header value, or null when there is no such header
     */
    public String getHeader(String name) {
        for (StompHeader header : headers) {
            if (header.name.equals(name)) {
                return header.value;
            }
        }
        return null;
    }
}
