/*
 * Stores the chosen country's region, language, names, phone code, flag sprite cell and currency
 * under fixed SPManager keys, all as strings, and reads them back. The flag cell is parsed back to
 * int on read. setInitBean applies the launch country's language to the process default and to the
 * application Resources.
 */
package com.gartenix.app.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.gartenix.app.MyApp;
import com.gartenix.app.bean.AppLocaleBean;
import com.hb.basemodel.utils.SPManager;

import java.util.Locale;

/**
 * The chosen country's locale (region, language, currency, phone area code, flag cell, cash
 * rate), kept in SPManager so it survives a restart.
 */
public class LocaleUtil {

    private static final LocaleUtil INSTANCE = new LocaleUtil();

    public static LocaleUtil getInstance() {
        return INSTANCE;
    }

    public void setLocaleBean(AppLocaleBean bean) {
        // The bean, its country and its currency must be non-null, because each is dereferenced
        // without a check.
        AppLocaleBean.Country country = bean.getCountry();
        SPManager.sPutString("SP_LOCALE_REGION", country.getRegion());
        SPManager.sPutString("SP_LOCALE_COUNTRY_NAME", country.getNameEn());
        SPManager.sPutString("SP_LOCALE_LANGUAGE", country.getLanguage());
        SPManager.sPutString("SP_LOCALE_PHONE_AREA_CODE", country.getPhoneAreaCode());
        // The flag column and row are stored as given and parsed again by
        // getLocaleCountryFlagColumn and getLocaleCountryFlagRow.
        SPManager.sPutString("SP_LOCALE_FLAG_COLUMN", country.getColNum());
        SPManager.sPutString("SP_LOCALE_FLAG_ROW", country.getRowNum());
        SPManager.sPutString("SP_LOCALE_SYMBOL", bean.getCurrency().getSymbol());
        SPManager.sPutString("SP_LOCALE_ABBR", bean.getCurrency().getAbbr());
    }

    /**
     * Makes the launch country's language the app's language.
     */
    public void setInitBean(AppLocaleBean bean) {
        Locale locale = new Locale(bean.getCountry().getLanguage());
        // Locale.setDefault changes the JVM-wide default, so later String.format or date calls
        // without an explicit locale follow this language as well.
        Locale.setDefault(locale);
        Resources resources = MyApp.mContext.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // The application-context Resources are updated in place, so later lookups through them
        // use the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void setLocaleCashRate(double cashRate) {
        // The rate is stored through String.valueOf, so 5.2 becomes "5.2", and getLocaleCashRate
        // returns that text rather than a number.
        SPManager.sPutString("SP_LOCALE_CASH_RATE", String.valueOf(cashRate));
    }

    public String getLocaleCashRate() {
        return SPManager.sGetString("SP_LOCALE_CASH_RATE");
    }

    public String getRegion() {
        return SPManager.sGetString("SP_LOCALE_REGION");
    }

    public String getLanguage() {
        return SPManager.sGetString("SP_LOCALE_LANGUAGE");
    }

    public String getSymbol() {
        return SPManager.sGetString("SP_LOCALE_SYMBOL");
    }

    public String getCountryName() {
        return SPManager.sGetString("SP_LOCALE_COUNTRY_NAME");
    }

    public String getPhoneAreaCode() {
        return SPManager.sGetString("SP_LOCALE_PHONE_AREA_CODE");
    }

    public int getLocaleCountryFlagColumn() {
        return toInt(SPManager.sGetString("SP_LOCALE_FLAG_COLUMN"));
    }

    public int getLocaleCountryFlagRow() {
        return toInt(SPManager.sGetString("SP_LOCALE_FLAG_ROW"));
    }

    private static int toInt(String value) {
        // An empty stored value gives 0. Other non-numeric text makes parseInt throw
        // NumberFormatException, and null makes isEmpty throw NullPointerException.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
