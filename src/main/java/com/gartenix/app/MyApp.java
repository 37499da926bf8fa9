package com.gartenix.app;

import android.app.Application;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.gartenix.app.greenDao.db.DaoMaster;
import com.gartenix.app.greenDao.db.DaoSession;
import com.facebook.FacebookSdk;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.utils.SPManager;

import java.util.UUID;

/**
 * The application: holds the app context for the static helpers and sets up the start-up state
 * (server address, device id, device model, app version) that the screens and models read.
 */
public class MyApp extends Application {

    public static MyApp mContext;

    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        SPManager.init(this);
        AppConfig.rootHost = getString(R.string.root_host);
        FacebookSdk.sdkInitialize(this);
        initEnvironment();
        // Facebook login reads its SDK's token store; the manifest turns its automatic start-up
        // calls off.
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Stores the device id (once), the device model and the app version under the keys the
     * models send to the server.
     */
    public static void initEnvironment() {
        if (SPManager.sGetString("SP_DEVICE_ID_FLAG").isEmpty()) {
            SPManager.sPutString("SP_DEVICE_ID_FLAG", UUID.randomUUID().toString());
        }
        SPManager.sPutString("SP_DEVICE_MODEL", Build.MODEL);
        SPManager.sPutString("SP_APP_VERSION", BuildConfig.VERSION_NAME);
    }

    /**
     * The session on the app's database (exposure times, goods operations); the database is opened
     * on the first call and kept open.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "gartenix.db");
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
