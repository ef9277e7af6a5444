package app.stomp.matcher;

import app.stomp.StompFrame;
import app.stomp.model.StompHeaders;

/**
 * Matches a {@link StompFrame} against {@link StompHeaders}.
 */
public interface FrameMatcher {

    /**
     * Determines whether the given frame matches the given headers
     *
     * @param frame   the frame to match against
     * @param headers the headers to use for the matching
     * @return true if the frame matches the headers
     */
    boolean matches(StompFrame frame, StompHeaders headers);
}
