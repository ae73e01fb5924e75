/*
 * Eagerly creates one process-wide OkHttp client behind a static final field.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** One shared OkHttp client for the game pages' HTTP calls. */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    /**
     * One client is reused, so calls share its connection pool; connect and read each time out
     * after 15 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
