/*
 * Sets the layout, applies the stored locale through initLocaleEnvironment, then places
 * HomeFragment in fragment_container.
 */
package com.gartenix.app.activity;

import android.os.Bundle;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.fragment.home.HomeFragment;

/**
 * The app's main screen: it shows HomeFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initLocaleEnvironment();
        // After recreation the fragment manager restores HomeFragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeFragment()).commit();
        }
    }
}
