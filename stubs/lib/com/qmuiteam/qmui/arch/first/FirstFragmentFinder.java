// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): maps an activity's first fragments to ids.
package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragment;

public interface FirstFragmentFinder {

    Class<? extends QMUIFragment> getFragmentClassById(int id);

    int getIdByFragmentClass(Class<? extends QMUIFragment> cls);
}
