package unnamed

import android.content.Context
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's daily ad counts: started with the app, it clears the counts of an earlier day. */
class AdStatisticsManager {

    fun init() {
        val prefs = SceneAdSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (prefs.getString(KEY_DAY, null) != today) {
            prefs.edit().clear().putString(KEY_DAY, today).apply()
        }
    }

    companion object {
        const val PREFS = "ad_statistics"
        private const val KEY_DAY = "day"
    }
}
