package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The SDK's queue of events not yet sent (Room, one table "stat"; the database is written by hand in StatDatabase_Impl). */
public abstract class StatDatabase extends RoomDatabase {
    public static final String NAME = "scene_ad_stat.db";
    private static volatile StatDatabase instance;

    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(SceneAdSdk.getApplication(), StatDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }

    public static StatDao getDao() {
        return getDatabase().statDao();
    }

    public abstract StatDao statDao();
}
