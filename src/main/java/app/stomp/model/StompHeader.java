package app.stomp.model;

/**
 * A single STOMP header made of a name and a value.
 */
public class StompHeader {

    /**
     * The name of the StompHeader
     */
    public final String name;

    /**
     * The value of the StompHeader
     */
    public final String value;

    /**
     * Constructor of the header object
     *
     * @param name  Header name
     * @param value Header value
     */
    public StompHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StompHeader{");
        // Concatenating with "" turns a null name or value into the text "null", so toString never
        // throws on them. Example: name "id" and value "7" give StompHeader{id=7}.
        sb.append("" + name + '=');
        sb.append("" + value + '}');
        return sb.toString();
    }
}
