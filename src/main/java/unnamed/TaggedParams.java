package unnamed;

import java.util.Map;

/** A channel read from the package, with the extra values written beside it. */
public class TaggedParams {
    private final String channel;
    private final Map<String, String> extras;

    public TaggedParams(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
