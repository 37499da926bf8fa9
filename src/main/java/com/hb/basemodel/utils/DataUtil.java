package com.hb.basemodel.utils;

import java.util.List;

public class DataUtil {

    /** True when the list is neither null nor empty. */
    public static boolean idNotNull(List<?> list) {
        // Null-safe: a null list counts as empty and gives false.
        return list != null && !list.isEmpty();
    }
}
