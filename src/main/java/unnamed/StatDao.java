/*
 * Reads and writes the stat table of pending events through the writable database of
 * StatDatabase's open helper. Rows are keyed by session_id, so inserting a stat whose id is
 * already present replaces that row. queryAll returns the oldest MAX_BATCH rows by time,
 * deleteBySessionIds removes rows by id, and cleanUp removes rows older than MAX_AGE_MS.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the stat table. */
public class StatDao {
    /** Events older than this are dropped unsent. */
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    /** At most this many events go in one upload. */
    static final int MAX_BATCH = 100;

    private final StatDatabase database;

    StatDao(StatDatabase database) {
        this.database = database;
    }

    /**
     * Called on every operation; the open helper opens the database on first use and returns it
     * afterwards.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /**
     * INSERT OR REPLACE: a stat whose session_id is already queued overwrites that row instead of
     * failing on the primary key.
     */
    public void insert(Stat stat) {
        db().execSQL("INSERT OR REPLACE INTO stat (session_id, type, content, time) VALUES (?, ?, ?, ?)",
                new Object[]{stat.sessionId, stat.type, stat.content, stat.time});
    }

    /**
     * One transaction, so if any insert throws, none of the batch is committed; an empty list
     * commits nothing.
     */
    public void insertAll(List<Stat> stats) {
        database.beginTransaction();
        try {
            for (Stat stat : stats) {
                insert(stat);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<Stat> queryAll() {
        List<Stat> stats = new ArrayList<>();
        // Oldest first, capped at MAX_BATCH rows, so 250 queued rows take three queries: 100, 100,
        // then 50.
        try (Cursor c = db().query("SELECT session_id, type, content, time FROM stat ORDER BY time LIMIT ?", new Object[]{MAX_BATCH})) {
            while (c.moveToNext()) {
                Stat stat = new Stat();
                stat.sessionId = c.getString(0);
                stat.type = c.getString(1);
                stat.content = c.getString(2);
                stat.time = c.getLong(3);
                stats.add(stat);
            }
        }
        return stats;
    }

    public int count() {
        try (Cursor c = db().query("SELECT COUNT(*) FROM stat")) {
            // An empty cursor gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * One DELETE per id and no transaction; ids not in the table change nothing.
     */
    public void deleteBySessionIds(List<String> sessionIds) {
        for (String id : sessionIds) {
            db().execSQL("DELETE FROM stat WHERE session_id = ?", new Object[]{id});
        }
    }

    /** Drops events too old to send. */
    public void cleanUp() {
        // The cutoff is now minus seven days; any row with an earlier time is deleted.
        db().execSQL("DELETE FROM stat WHERE time < ?", new Object[]{System.currentTimeMillis() - MAX_AGE_MS});
    }

    /** Empties the queue. */
    public void reset() {
        db().execSQL("DELETE FROM stat");
    }
}
