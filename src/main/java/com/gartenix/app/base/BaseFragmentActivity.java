package com.gartenix.app.base;

import com.gartenix.app.R;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * Base of the activities that host QMUI fragments, in one container view.
 */
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    @Override
    protected int getContextViewId() {
        // QMUI places every fragment in this view, so each host layout must contain
        // fragment_container.
        return R.id.fragment_container;
    }
}
