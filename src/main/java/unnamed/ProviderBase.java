package unnamed;

/** A provider that ProviderFactory and ProviderFactory2 hand out. */
public abstract class ProviderBase {
}
