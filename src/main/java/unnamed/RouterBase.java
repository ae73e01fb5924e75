package unnamed;

/** A router that ProviderFactory hands out. */
public abstract class RouterBase {
}
