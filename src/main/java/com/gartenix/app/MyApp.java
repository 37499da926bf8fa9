package com.gartenix.app;

import android.app.Application;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.gartenix.app.bean.OperationBean;
import com.gartenix.app.greenDao.db.DaoMaster;
import com.gartenix.app.greenDao.db.DaoSession;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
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
        // Set first, so that the static helpers such as addCart can reach the database; it is null
        // until onCreate runs.
        mContext = this;
        // SPManager must be ready before initEnvironment reads and writes it.
        SPManager.init(this);
        // The server address is set before any screen or model can send a request.
        AppConfig.rootHost = getString(R.string.root_host);
        initEnvironment();
        // Facebook login reads its SDK's token store; the manifest turns its automatic start-up
        // calls off.
        FacebookSdk.sdkInitialize(this);
        // Firebase Dynamic Links builds the links of shared products.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // The default Firebase app may already exist, and creating it a second time throws.
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_app_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build());
        }
    }

    /**
     * Stores the device id (once), the device model and the app version under the keys the
     * models send to the server.
     */
    public static void initEnvironment() {
        // The device id is created once and then kept across launches. The model and version are
        // rewritten on every start, so they follow device and app updates.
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
        // The method is synchronized so that two threads can't each open a helper on the same
        // file.
        if (mDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "gartenix.db");
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    /**
     * Records an add to (or, with isIncrease false, a take from) the cart for the shop's product
     * statistics: a local operation that the statistics upload sends later (operation 2 add,
     * 3 reduce; exposures are 1).
     */
    public static void addCart(int count, boolean isIncrease, String skuUuid, String productUuid) {
        // The created and updated times are both set to this moment.
        long now = System.currentTimeMillis();
        mContext.getDaoSession().getOperationBeanDao()
                .insert(new OperationBean(null, productUuid, skuUuid, count, isIncrease ? 2 : 3, now, now));
    }
}
