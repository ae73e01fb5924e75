/*
 * SQLite helper for junk.db. onCreate and onUpgrade create nothing, so tables exist only once the
 * cloud data is written. Reading a table that is not there gives an empty cursor. replaceAll
 * writes a batch of rows in one transaction, replacing each row rather than clearing the table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 云端下发的垃圾路径库 (junk.db): 表由云端数据写入时建立; 云端未写入的表读作空表
 */
public class JunkDatabase extends SQLiteOpenHelper {

    public JunkDatabase(Context context) {
        super(context.getApplicationContext(), "junk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String selection, String[] args) {
        try {
            return getReadableDatabase().query(table, null, selection, args, null, null, null);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            // A MatrixCursor with no columns and no rows is returned for a missing table, bad
            // arguments or a closed database, so callers can iterate without a null check.
            return new MatrixCursor(new String[0]);
        }
    }

    public void replaceAll(String table, List<ContentValues> values) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.replace(table, null, value);
            }
            // This is reached only when the loop finishes. If an SQLiteException escapes,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
