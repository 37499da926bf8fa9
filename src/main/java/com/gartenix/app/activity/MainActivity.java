package com.gartenix.app.activity;

import android.os.Bundle;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseActivity;

/**
 * The app's main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initLocaleEnvironment();
    }
}
