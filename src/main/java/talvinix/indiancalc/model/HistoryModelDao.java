/*
 * Maps HistoryEntry to the HISTORY table for greenDAO. bindValues writes an entity's four fields
 * into an insert or update statement, and readEntity copies a cursor row back. The key methods let
 * greenDAO tell new entities (null id) from stored ones and fill in the id after insert. Column
 * positions in createTable, the Properties ordinals and the offsets used here must stay in step.
 */
package talvinix.indiancalc.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the HISTORY table. Columns follow the Properties' ordinals: _id, EXPRESSION,
 * RESULT, TIME_IN_MILLIS.
 */
public class HistoryModelDao extends AbstractDao<HistoryEntry, Long> {
    public static final String TABLENAME = "HISTORY";

    public static class Properties {
        /**
         * Only Id is the primary key; its column is named _id, the name Android cursor adapters
         * expect.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Expression = new Property(1, String.class, "expression", false, "EXPRESSION");
        public static final Property Result = new Property(2, String.class, "result", false, "RESULT");
        public static final Property TimeInMillis = new Property(3, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
    }

    public HistoryModelDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT never reuses an id after deletes, so a larger id is always a later insert.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HISTORY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"EXPRESSION\" TEXT,"
                + "\"RESULT\" TEXT,"
                + "\"TIME_IN_MILLIS\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, HistoryEntry entity) {
        // Clearing first matters because statements are reused. A null field is skipped, and its
        // cleared slot then binds as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) {
            // Statement slots are 1-based, one more than each Property ordinal.
            stmt.bindLong(1, entity.id);
        }
        if (entity.expression != null) {
            stmt.bindString(2, entity.expression);
        }
        if (entity.result != null) {
            stmt.bindString(3, entity.result);
        }
        // timeInMillis is a primitive and is always bound, matching the NOT NULL column; an unset
        // field stores 0.
        stmt.bindLong(4, entity.timeInMillis);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected HistoryEntry readEntity(Cursor cursor, int offset) {
        HistoryEntry entity = new HistoryEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HistoryEntry entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.expression = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.result = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // No null check is needed, because the column is declared NOT NULL.
        entity.timeInMillis = cursor.getLong(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(HistoryEntry entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(HistoryEntry entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(HistoryEntry entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
