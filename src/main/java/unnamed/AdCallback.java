package unnamed;

/** The keep-alive config's listener (held by KeepAliveConfig). */
public interface AdCallback {
}
