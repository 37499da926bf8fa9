package com.gartenix.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenix.app.ui.dialog.LoadingDialog;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Base of the app's activities: EventBus registration for those that ask for it, the chosen
 * language applied to the screen, and a progress dialog.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Subclasses that handle RefreshDataEvent return true and override onEvent.
     */
    protected boolean registerEventBus() {
        // Off by default; subclasses opt in.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
    }

    /**
     * Applies the language of the chosen country to this screen's resources.
     */
    protected void initLocaleEnvironment() {
        String language = LocaleUtil.getInstance().getLanguage();
        // No chosen language keeps the system locale.
        if (language.isEmpty()) {
            return;
        }
        Configuration config = getResources().getConfiguration();
        config.setLocale(new Locale(language));
        // Only text resolved after this call uses the new language, so call it before views are
        // inflated.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    protected void startProgressDialog() {
        // Built once and reused for the life of the screen.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // A second start while showing does nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes, so it is not leaked.
        stopProgressDialog();
        // Mirrors the opt-in registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
