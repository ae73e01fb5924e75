package unnamed;

/** The settings a StatusHolder was made with. */
public interface StatusConfig {
}
