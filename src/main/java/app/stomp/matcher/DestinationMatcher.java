package app.stomp.matcher;

import app.stomp.StompFrame;
import app.stomp.model.StompHeaders;

/**
 * Matches when the "destination" header equals the frame's destination.
 * A missing "destination" header never matches.
 */
public class DestinationMatcher implements FrameMatcher {

    @Override
    public boolean matches(StompFrame frame, StompHeaders headers) {
        String destination = headers.getHeader("destination");
        if (destination == null) {
            return false;
        }
        // The frame's destination must be non-null. Comparison uses equals, so case and whitespace
        // must match exactly.
        return frame.destination.equals(destination);
    }
}
