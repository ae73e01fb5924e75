/*
 * Opens the app's SQLite database at schema version 2. A new database is created from two decoded
 * SQL statements, and an older one is migrated one version at a time through onUpgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 2;
    private static final String DECODED_TEXT = StringDecoder.decode("");

	private Context context;
	
	public AppDbHelper(Context context) {
		super(context, StringDecoder.decode(""), null,
                DATABASE_VERSION);
		// Keeps the application context rather than the caller's, so the helper does not hold on
		// to a shorter-lived context.
		this.context = context.getApplicationContext();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(StringDecoder.decode(""));
		db.execSQL(StringDecoder.decode(""));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs each step from oldVersion+1 up to newVersion in order, so a version-1 database runs
		// case 2 once. Versions without a case are passed over.
		for (int i = oldVersion+ 1 ; i<= newVersion;i++) {
			switch (i) {
            case 2:
                upgradeToV2(db);
                break;
			default:
				break;
			}
		}

	}

    /**
     * 升级到版本2
     * */
    private void upgradeToV2(SQLiteDatabase db){
        db.execSQL(StringDecoder.decode(""));
    }
}
