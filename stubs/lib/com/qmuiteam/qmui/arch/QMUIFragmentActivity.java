// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): an activity that shows one QMUIFragment, named in its intent.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinders;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first fragment its intent names (by the id of the activity's FirstFragmentFinder, else
 * by class name) with the intent's arguments, and hands key events to it.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    public static final String QMUI_INTENT_DST_FRAGMENT = "qmui_intent_dst_fragment";
    public static final String QMUI_INTENT_DST_FRAGMENT_NAME = "qmui_intent_dst_fragment_name";
    public static final String QMUI_INTENT_FRAGMENT_ARG = "qmui_intent_fragment_arg";

    /** The open fragment activities, the newest last. */
    private static final List<QMUIFragmentActivity> OPEN = new ArrayList<>();

    protected abstract int getContextViewId();

    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activity,
                                  Class<? extends QMUIFragment> firstFragment, Bundle fragmentArgs) {
        Intent intent = new Intent(context, activity);
        FirstFragmentFinder finder = FirstFragmentFinders.getInstance().get(activity);
        intent.putExtra(QMUI_INTENT_DST_FRAGMENT, finder == null ? -1 : finder.getIdByFragmentClass(firstFragment));
        intent.putExtra(QMUI_INTENT_DST_FRAGMENT_NAME, firstFragment.getName());
        if (fragmentArgs != null) {
            intent.putExtra(QMUI_INTENT_FRAGMENT_ARG, fragmentArgs);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            try {
                QMUIFragment fragment = firstFragmentClass().getDeclaredConstructor().newInstance();
                fragment.setArguments(getIntent().getBundleExtra(QMUI_INTENT_FRAGMENT_ARG));
                getSupportFragmentManager().beginTransaction().add(getContextViewId(), fragment).commitNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot show the first fragment of " + getIntent(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends QMUIFragment> firstFragmentClass() throws ClassNotFoundException {
        FirstFragmentFinder finder = FirstFragmentFinders.getInstance().get(getClass());
        int id = getIntent().getIntExtra(QMUI_INTENT_DST_FRAGMENT, -1);
        Class<? extends QMUIFragment> cls = finder == null || id < 0 ? null : finder.getFragmentClassById(id);
        return cls != null ? cls
                : (Class<? extends QMUIFragment>) Class.forName(getIntent().getStringExtra(QMUI_INTENT_DST_FRAGMENT_NAME));
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContextViewId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment current = getCurrentFragment();
        if (current instanceof QMUIFragment && ((QMUIFragment) current).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Finishes the open fragment activities above the newest one that shows a fragment of cls. */
    static void popTo(Class<? extends QMUIFragment> cls) {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (cls.isInstance(OPEN.get(i).getCurrentFragment())) {
                for (int j = OPEN.size() - 1; j > i; j--) {
                    OPEN.get(j).finish();
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }
}
