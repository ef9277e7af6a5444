package app.stomp.session;

import java.util.HashMap;
import java.util.Map;

import x2.f0;

/**
 * Stomp session holding the headers it was created with
 */
public class StompSessionImpl extends AbstractStompSession {

    public final Map<String, String> headers;

    public StompSessionImpl(String url, Map<String, String> headers, f0 httpClient) {
        // A null map becomes an empty HashMap, so headers is never null. A map that is passed in
        // is stored by reference, not copied.
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }
}
