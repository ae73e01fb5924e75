package unnamed;

import java.util.HashMap;

/** What a {@link RequestService}'s caller gives every request: the base URL and the headers. */
public interface ResponseListener {
    HashMap<String, String> getHeaders();

    String getBaseUrl();
}
