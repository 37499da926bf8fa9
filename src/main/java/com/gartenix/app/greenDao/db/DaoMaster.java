package com.gartenix.app.greenDao.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database: knows its tables (exposure times and goods operations) and opens
 * sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same version is given to the master and the open helper, so both agree on the schema.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true this can run on a database that already holds the tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ExposureTimeBeanDao.createTable(db, ifNotExists);
        OperationBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here. DaoSession looks up each config from this map and
        // cannot build a DAO whose class is missing.
        registerDaoClass(ExposureTimeBeanDao.class);
        registerDaoClass(OperationBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, entities loaded through one session are cached by key within it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is first made.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The file is new here, so a plain CREATE TABLE is used. It would fail if the tables
            // already existed.
            createAllTables(db, false);
        }
    }
}
