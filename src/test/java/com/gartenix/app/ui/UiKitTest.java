/*
 * Exercises app widgets and helpers directly under Robolectric, with no shop server: the code
 * view's listener, DAO storage, phone and password checks, price formatting with the stored
 * currency symbol, the flash-sale countdown and the gender dialog. Each test builds what it needs
 * and checks the result right away, or after advancing the main looper's clock.
 */
package com.gartenix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.gartenix.app.MyApp;
import com.gartenix.app.bean.ExposureTimeBean;
import com.gartenix.app.bean.OperationBean;
import com.gartenix.app.greenDao.db.DaoSession;
import com.gartenix.app.ui.dialog.GenderSelectDialog;
import com.gartenix.app.ui.widget.VerificationCodeView;
import com.gartenix.app.utils.FsCountDownTimerUtil;
import com.gartenix.app.utils.MathUtil;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The UI kit's widgets, checks and tables as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

    @Test
    public void verificationCodeViewReportsTheCodeOnceAllDigitsAreIn() {
        // A bare activity serves only as the views' context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationCodeView view = new VerificationCodeView(activity);
        List<String> changes = new ArrayList<>();
        // One-slot array so the anonymous listener can record the completed code.
        String[] complete = new String[1];
        view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(android.view.View v, String content) {
                changes.add(content);
            }

            @Override
            public void onComplete(android.view.View v, String content) {
                complete[0] = content;
            }
        });
        // Only three boxes are filled, so onComplete must not have fired yet; the fourth digit
        // makes it fire with 1234.
        for (int i = 0; i < 3; i++) {
            ((EditText) view.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        assertEquals(null, complete[0]);
        ((EditText) view.getChildAt(3)).setText("4");
        assertEquals("1234", complete[0]);
        // The third change reports the digits entered so far, 123, so onTextChange sees the
        // running code, not a single digit.
        assertEquals("123", changes.get(2));
    }

    @Test
    public void daoSessionStoresExposuresAndOperations() {
        DaoSession session = MyApp.mContext.getDaoSession();
        // A null id lets the DAO assign one; the duration 3000 is passed in explicitly and equals
        // 4000 minus 1000.
        session.getExposureTimeBeanDao().insert(new ExposureTimeBean(null, 1000L, 4000L, 3000L, "feature"));
        session.getOperationBeanDao().insert(new OperationBean(null, "p-1", "", 1, 1, 5000L, 6500L));
        List<ExposureTimeBean> exposures = session.getExposureTimeBeanDao().loadAll();
        // Exactly one row, so the table starts empty in this test.
        assertEquals(1, exposures.size());
        assertEquals("feature", exposures.get(0).getModule());
        assertEquals(Long.valueOf(3000L), exposures.get(0).getDuration());
        List<OperationBean> operations = session.getOperationBeanDao().loadAll();
        assertEquals("p-1", operations.get(0).getProductUuid());
        assertEquals(Long.valueOf(6500L), operations.get(0).getOperationTimeEnd());
    }

    @Test
    public void phoneAndPasswordChecks() {
        // The ten-digit 1198765432 fails where the eleven-digit 11987654321 passes; validateLength
        // passes six characters and refuses five.
        assertTrue(StringCheckUtils.validateBXPhone("11987654321"));
        assertFalse(StringCheckUtils.validateBXPhone("1198765432"));
        assertTrue(StringCheckUtils.validateMXPhone("5512345678"));
        assertTrue(StringCheckUtils.validateCLPhone("912345678"));
        assertFalse(StringCheckUtils.validatePEPhone("812345678"));
        assertTrue(StringCheckUtils.validateCCPhone("3001234567"));
        assertTrue(StringCheckUtils.validateMobilePhone("612345678"));
        assertFalse(StringCheckUtils.validateMobilePhone("6123"));
        assertTrue(StringCheckUtils.validateLength("123456"));
        assertFalse(StringCheckUtils.validateLength("12345"));
    }

    @Test
    public void pricesCarryTheChosenCurrency() {
        // formatPrice reads the symbol from this preference, so it is set first.
        SPManager.sPutString("SP_LOCALE_SYMBOL", "€");
        assertEquals("€ 12.50", MathUtil.Companion.formatPrice(12.5));
        // A negative price puts the minus sign before the symbol, a currency code passed in
        // replaces the symbol, and formatCash puts the amount before the word Cash.
        assertEquals("-€ 3.00", MathUtil.Companion.formatPrice(-3.0));
        assertEquals("EUR 7.25", MathUtil.Companion.formatPrice(7.25, "EUR"));
        assertEquals("€ 12.50", MathUtil.Companion.formatPriceHtml(12.5).toString());
        assertEquals("1.00 Cash", MathUtil.Companion.formatCash(1.0, MyApp.mContext));
    }

    @Test
    public void flashSaleCountdownCountsDownToZero() {
        List<Long> left = new ArrayList<>();
        FsCountDownTimerUtil timer = FsCountDownTimerUtil.getmInstance();
        timer.setmRemainListener(left::add);
        timer.startTimer(3000);
        // Advances the main looper's clock by 3500 ms, past the 3000 ms start, so the countdown
        // runs out; the listener must see at least three values, falling, with 0 last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(left.size() >= 3);
        assertTrue(left.get(0) > left.get(1));
        assertEquals(Long.valueOf(0), left.get(left.size() - 1));
        // The timer comes from a shared instance, so it is cleared once checked.
        timer.clearTimer();
    }

    @Test
    public void genderDialogReportsTheWheelsChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] chosen = new String[1];
        int[] index = new int[1];
        GenderSelectDialog dialog = new GenderSelectDialog(activity, (gender, i) -> {
            chosen[0] = gender;
            index[0] = i;
        });
        dialog.show();
        // Item 1 on the gender wheel is Male; OK reports its text and index and closes the dialog.
        dialog.wv_select_gender.setCurrentItem(1);
        dialog.area_tv_ok.performClick();
        assertEquals("Male", chosen[0]);
        assertEquals(1, index[0]);
        assertFalse(dialog.isShowing());
    }
}
