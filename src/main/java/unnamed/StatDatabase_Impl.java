/*
 * Concrete StatDatabase. It builds the SQLite open helper that creates the single stat table at
 * schema version 1 and registers that table with Room's invalidation tracker. It hands out one
 * StatDao per database instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** What Room's processor would make for StatDatabase: the table and its helper. */
public final class StatDatabase_Impl extends StatDatabase {
    private volatile StatDao dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; onCreate makes session_id the primary key, which the DAO's INSERT OR
        // REPLACE relies on.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS stat (session_id TEXT NOT NULL PRIMARY KEY, type TEXT, content TEXT, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops and recreates the table, so queued events are lost on
                // upgrade.
                db.execSQL("DROP TABLE IF EXISTS stat");
                onCreate(db);
            }
        };
        // Takes the factory, context and name from Room's configuration, so the file opened is the
        // name given to Room.databaseBuilder.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracked table name must match the one created in onCreate.
        return new InvalidationTracker(this, "stat");
    }

    @Override
    public void clearAllTables() {
        // The stat table is the only table, so clearing it clears the database.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM stat");
    }

    @Override
    public StatDao statDao() {
        // Double-checked creation on the volatile field yields a single StatDao even under
        // concurrent first calls.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new StatDao(this);
                }
            }
        }
        return dao;
    }
}
