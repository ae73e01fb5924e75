package unnamed;

/** The push provider of ProviderFactory2's other push types. */
public class ProviderB extends ProviderBase {
}
