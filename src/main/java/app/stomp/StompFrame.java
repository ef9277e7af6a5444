package app.stomp;

import java.util.ArrayList;
import java.util.List;

import app.stomp.model.StompHeader;
import app.stomp.model.StompHeaders;

/**
 * A STOMP 1.2 frame: a command, its headers and a text body.
 */
public class StompFrame {

    public final String command;
    public final StompHeaders headers;
    public final String body;

    /**
     * The value of the "destination" header, or null when the frame has none
     */
    public final String destination;

    public StompFrame(String command, StompHeaders headers, String body) {
        this.command = command;
        this.headers = headers;
        this.body = body;
        this.destination = headers.getHeader("destination");
    }

    /**
     * Encodes the frame: the command line, one name:value line per header, a blank line, the body
     * and the NUL terminator.
     */
    public String encode() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader header : headers.headers) {
            sb.append(header.name).append(':').append(header.value).append('\n');
        }
        return sb.append('\n').append(body).append('\0').toString();
    }

    /**
     * Parses one frame. A header line is split at its first colon, so values may hold colons.
     * The body ends at the NUL terminator.
     *
     * @param text the frame as received, lines ending in LF or CRLF
     * @return the frame
     */
    public static StompFrame parse(String text) {
        String[] parts = text.split("\r?\n\r?\n", 2);
        String[] lines = parts[0].split("\r?\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        return new StompFrame(lines[0], new StompHeaders(headers), parts[1].substring(0, parts[1].indexOf('\0')));
    }
}
