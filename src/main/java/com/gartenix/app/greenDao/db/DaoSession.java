/*
 * Gives each session its own copy of the two table configs, with an identity scope of the
 * requested type, and builds one DAO per table on them. DaoMaster.newSession passes in its shared
 * config map. Registering each DAO under its entity class lets the base session's generic entity
 * calls find the right DAO.
 */
package com.gartenix.app.greenDao.db;

import com.gartenix.app.bean.ExposureTimeBean;
import com.gartenix.app.bean.OperationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the database, holding a DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final ExposureTimeBeanDao exposureTimeBeanDao;
    private final OperationBeanDao operationBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning before initIdentityScope gives this session its own entity cache and leaves the
        // master's configs untouched; the map must hold both DAO classes, as DaoMaster registers
        // them.
        DaoConfig exposureConfig = daoConfigMap.get(ExposureTimeBeanDao.class).clone();
        exposureConfig.initIdentityScope(type);
        DaoConfig operationConfig = daoConfigMap.get(OperationBeanDao.class).clone();
        operationConfig.initIdentityScope(type);

        exposureTimeBeanDao = new ExposureTimeBeanDao(exposureConfig, this);
        operationBeanDao = new OperationBeanDao(operationConfig, this);
        registerDao(ExposureTimeBean.class, exposureTimeBeanDao);
        registerDao(OperationBean.class, operationBeanDao);
    }

    public ExposureTimeBeanDao getExposureTimeBeanDao() {
        return exposureTimeBeanDao;
    }

    public OperationBeanDao getOperationBeanDao() {
        return operationBeanDao;
    }
}
