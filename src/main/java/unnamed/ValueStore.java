/*
 * Stores and reads one string value in a PreferenceStore built on the SDK's application context.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class ValueStore {
	private final PreferenceStore store;

	public ValueStore() {
		this.store = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
	}

	public void setValue(String value) {
		this.store.putString(StringDecoder.decode(""), value);
	}

	public String getValue() {
		return this.store.getString(StringDecoder.decode(""));
	}
}
