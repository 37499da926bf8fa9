/*
 * Maps OperationBean to OPERATION_BEAN: seven columns in the order of Properties 0 to 6, written
 * by bindValues and read back by readEntity at the same positions. Unlike the wrapper fields, num
 * and operation are primitive ints; they are declared NOT NULL in the table, always bound, and
 * read with getInt without a null check. The two UUIDs and the two times are nullable and left
 * unbound when null. After an insert, updateKeyAfterInsert copies the generated _id back into the
 * entity.
 */
package com.gartenix.app.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gartenix.app.bean.OperationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Table OPERATION_BEAN: what the user did with a product (exposure, click, ...) and when.
 */
public class OperationBeanDao extends AbstractDao<OperationBean, Long> {

    public static final String TABLENAME = "OPERATION_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductUuid = new Property(1, String.class, "productUuid", false, "PRODUCT_UUID");
        public final static Property SkuUuid = new Property(2, String.class, "skuUuid", false, "SKU_UUID");
        /**
         * Num and Operation are int.class, matching the NOT NULL columns in createTable.
         */
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property Operation = new Property(4, int.class, "operation", false, "OPERATION");
        public final static Property OperationTimeStart = new Property(5, Long.class, "operationTimeStart", false, "OPERATION_TIME_START");
        public final static Property OperationTimeEnd = new Property(6, Long.class, "operationTimeEnd", false, "OPERATION_TIME_END");
    }

    public OperationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column autoincrements, and only NUM and OPERATION refuse NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PRODUCT_UUID\" TEXT," +
                "\"SKU_UUID\" TEXT," +
                "\"NUM\" INTEGER NOT NULL ," +
                "\"OPERATION\" INTEGER NOT NULL ," +
                "\"OPERATION_TIME_START\" INTEGER," +
                "\"OPERATION_TIME_END\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, OperationBean entity) {
        // Bindings are cleared first because a statement may be reused, and without this a skipped
        // null field would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String productUuid = entity.getProductUuid();
        if (productUuid != null) stmt.bindString(2, productUuid);
        String skuUuid = entity.getSkuUuid();
        if (skuUuid != null) stmt.bindString(3, skuUuid);
        // These two are always bound, even when 0, because they cannot be null and their columns
        // refuse NULL.
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getOperation());
        // A null start or end time stays unbound and is stored as NULL.
        Long start = entity.getOperationTimeStart();
        if (start != null) stmt.bindLong(6, start);
        Long end = entity.getOperationTimeEnd();
        if (end != null) stmt.bindLong(7, end);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OperationBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OperationBean readEntity(Cursor cursor, int offset) {
        // With offset 0, the row (7, "p1", NULL, 2, 1, t1, NULL) becomes id 7, productUuid "p1",
        // skuUuid null, num 2, operation 1, start t1 and end null.
        return new OperationBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, OperationBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setProductUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkuUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // num and operation are read without a null check, as the schema keeps them NOT NULL.
        entity.setNum(cursor.getInt(offset + 3));
        entity.setOperation(cursor.getInt(offset + 4));
        entity.setOperationTimeStart(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOperationTimeEnd(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(OperationBean entity, long rowId) {
        // Writes the new row id back into the entity, so hasKey and later updates see it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperationBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OperationBean entity) {
        // A null id means the entity has no row key yet; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity from a row through
        // readEntity(cursor, entity, offset).
        return true;
    }
}
