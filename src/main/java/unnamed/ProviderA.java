package unnamed;

/** The push provider of ProviderFactory2's first push type. */
public class ProviderA extends ProviderBase {
}
