package com.hb.basemodel.base;

/**
 * What every contract View offers its presenter. A Java interface on purpose: Kotlin implementers
 * may then declare showErrorTip's parameter as String or String?, and both forms occur.
 */
public interface BaseView {

    void startLoading();

    void stopLoading();

    /**
     * An implementer declaring String throws when handed null; one declaring String? accepts it.
     */
    void showErrorTip(String msg);
}
