package unnamed;

/** The API ad config from the config server (no field of it is read). */
public class ApiConfigBean {
}
