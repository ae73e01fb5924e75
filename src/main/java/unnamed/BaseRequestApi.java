package unnamed;

/** The request API a {@link RequestService} hands back from each request. */
public interface BaseRequestApi {
}
