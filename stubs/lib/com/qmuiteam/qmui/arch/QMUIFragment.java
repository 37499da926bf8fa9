// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): the fragment base the app's screens extend.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment that builds its view in {@link #onCreateView()}, hears the host's key events and
 * closes itself with popBackStack.
 */
public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    /** Key events of the host activity reach its current fragment first; true consumes them. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Closes this screen: the fragment's back stack entry, or the activity it stands alone in. */
    protected void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Closes the screens above the nearest one that shows a fragment of this class. */
    protected void popBackStack(Class<? extends QMUIFragment> cls) {
        // Finishes whole activities in this stub, while QMUI pops fragments off the back stack.
        QMUIFragmentActivity.popTo(cls);
    }
}
