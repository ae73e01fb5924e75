/*
 * Returns ProviderA for one exact push type and ProviderB otherwise; a null pushType throws
 * NullPointerException.
 */
package unnamed;

public class ProviderFactory2 {

    public static ProviderBase createProvider(String pushType) {
        if (pushType.equals(StringDecoder.decode(""))) {
            return new ProviderA();
        }
        return new ProviderB();
    }

}
