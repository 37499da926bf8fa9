/*
 * Region checks that compare the region code from LocaleUtil's singleton against one fixed
 * two-letter country code each. The comparison is exact and case-sensitive.
 */
package com.gartenix.app.utils;

public class LocaleMirrorUtil {

    public static boolean isBrazil(){
        return LocaleUtil.getInstance().getRegion().equals("BR");
    }

    public static boolean isMexico(){
        return LocaleUtil.getInstance().getRegion().equals("MX");
    }

    public static boolean isChile(){
        return LocaleUtil.getInstance().getRegion().equals("CL");
    }

    public static boolean isPeru(){
        return LocaleUtil.getInstance().getRegion().equals("PE");
    }

    public static boolean isColombia(){
        return LocaleUtil.getInstance().getRegion().equals("CO");
    }
}
