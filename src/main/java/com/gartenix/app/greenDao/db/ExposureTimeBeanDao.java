/*
 * Maps ExposureTimeBean to the EXPOSURE_TIME_BEAN table for greenDAO. createTable defines the
 * columns, bindValues writes an entity into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into a key or an entity. The Properties ordinals 0 to 4 fix
 * the column order, and the 1-based bind indices and the cursor offsets counted from the given
 * offset must follow that same order. Each field is a nullable wrapper, so a null is left unbound
 * and stored as NULL, and a NULL column reads back as null.
 */
package com.gartenix.app.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gartenix.app.bean.ExposureTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Table EXPOSURE_TIME_BEAN: how long a module of the home screen was on screen.
 */
public class ExposureTimeBeanDao extends AbstractDao<ExposureTimeBean, Long> {

    public static final String TABLENAME = "EXPOSURE_TIME_BEAN";

    public static class Properties {
        /**
         * Each property gives its ordinal, Java type, field name, primary-key flag and column
         * name; Id is the key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntryTime = new Property(1, Long.class, "entryTime", false, "ENTRY_TIME");
        public final static Property LeaveTime = new Property(2, Long.class, "leaveTime", false, "LEAVE_TIME");
        public final static Property Duration = new Property(3, Long.class, "duration", false, "DURATION");
        public final static Property Module = new Property(4, String.class, "module", false, "MODULE");
    }

    public ExposureTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists;
        // DaoMaster.OpenHelper passes false because it runs on a newly made file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPOSURE_TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ENTRY_TIME\" INTEGER," +
                "\"LEAVE_TIME\" INTEGER," +
                "\"DURATION\" INTEGER," +
                "\"MODULE\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ExposureTimeBean entity) {
        // Bindings are cleared first because a statement may be reused, and without this a skipped
        // null field would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT picks the key on insert.
        if (id != null) stmt.bindLong(1, id);
        Long entryTime = entity.getEntryTime();
        if (entryTime != null) stmt.bindLong(2, entryTime);
        Long leaveTime = entity.getLeaveTime();
        if (leaveTime != null) stmt.bindLong(3, leaveTime);
        Long duration = entity.getDuration();
        if (duration != null) stmt.bindLong(4, duration);
        String module = entity.getModule();
        if (module != null) stmt.bindString(5, module);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExposureTimeBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ExposureTimeBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 0, _id is read at 0
        // and MODULE at 4.
        return new ExposureTimeBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, ExposureTimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setEntryTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLeaveTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setModule(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExposureTimeBean entity, long rowId) {
        // Writes the new row id back into the entity, so hasKey and later updates see it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExposureTimeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ExposureTimeBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity from a row through
        // readEntity(cursor, entity, offset).
        return true;
    }
}
