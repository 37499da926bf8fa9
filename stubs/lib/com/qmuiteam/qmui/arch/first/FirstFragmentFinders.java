// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): finds the generated <Activity>_FragmentFinder of an activity.
package com.qmuiteam.qmui.arch.first;

import java.util.HashMap;
import java.util.Map;

public class FirstFragmentFinders {

    private static final FirstFragmentFinders INSTANCE = new FirstFragmentFinders();
    private final Map<Class<?>, FirstFragmentFinder> finders = new HashMap<>();

    public static FirstFragmentFinders getInstance() {
        return INSTANCE;
    }

    /** The activity's finder, or null when it has none. */
    public FirstFragmentFinder get(Class<?> activity) {
        if (!finders.containsKey(activity)) {
            FirstFragmentFinder finder = null;
            try {
                finder = (FirstFragmentFinder) Class.forName(activity.getName() + "_FragmentFinder")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // no finder generated for this activity
            }
            finders.put(activity, finder);
        }
        return finders.get(activity);
    }
}
