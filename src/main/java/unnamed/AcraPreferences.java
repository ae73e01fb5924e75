/*
 * Returns the SharedPreferences chosen by the ACRA configuration, using the context and
 * configuration captured at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import org.acra.config.CoreConfiguration;

public class AcraPreferences {

	private final Context context;
	private final CoreConfiguration config;

	public AcraPreferences(@NonNull Context context, @NonNull CoreConfiguration config) {
		this.context = context;
		this.config = config;
	}

	@NonNull
	public SharedPreferences getAcraSharedPreferences() {
		if(context == null) {
			throw new IllegalStateException("Cannot call ACRA.getACRASharedPreferences() before ACRA.init().");
		}

		// A non-empty configured name opens that private preferences file, e.g. name acra gives
		// getSharedPreferences("acra", MODE_PRIVATE); any other value falls back to the app's
		// default preferences.
		if (!"".equals(config.sharedPreferencesName())) {
			return context.getSharedPreferences(config.sharedPreferencesName(), Context.MODE_PRIVATE);
		} else {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
}
