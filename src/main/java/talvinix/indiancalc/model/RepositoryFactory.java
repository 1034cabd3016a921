/*
 * Holds one open Database and builds HistoryRepository sessions on it, while the nested helper
 * creates the schema when the database file is new.
 */
package talvinix.indiancalc.model;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens history sessions on a database that CalculatorDbHelper has created.
 */
public class RepositoryFactory {
    private static final int SCHEMA_VERSION = 1;

    private final Database db;

    public RepositoryFactory(Database db) {
        this.db = db;
    }

    public HistoryRepository create() {
        // Each call returns a fresh session, so sessions share no identity cache.
        return new HistoryRepository(db);
    }

    /**
     * Creates the history table when the database file is first made.
     */
    public static class CalculatorDbHelper extends DatabaseOpenHelper {
        public CalculatorDbHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here, because onCreate runs only when the database is first created.
            HistoryModelDao.createTable(db, false);
        }
    }
}
