package com.gartenix.app.utils;

import android.os.CountDownTimer;

/**
 * The flash sale's countdown, shared by the screens that show it: counts the remaining time down
 * once a second and hands it to the listener.
 */
public class FsCountDownTimerUtil {
    public static String TIMER_HOUR = CountDownParseUtil.TIMER_HOUR;
    public static String TIMER_MINUTER = CountDownParseUtil.TIMER_MINUTER;
    public static String TIMER_SECOND = CountDownParseUtil.TIMER_SECOND;

    private static FsCountDownTimerUtil mInstance;

    private CountDownTimer mTimer;
    private ICountDownTimeListener mRemainListener;

    public interface ICountDownTimeListener {
        /** Milliseconds left, 0 when the countdown ends. */
        void remainingTime(long remainingOrPoor);
    }

    /**
     * There is one countdown for the whole app. Synchronized, so two threads cannot each create an
     * instance.
     */
    public static synchronized FsCountDownTimerUtil getmInstance() {
        if (mInstance == null) {
            mInstance = new FsCountDownTimerUtil();
        }
        return mInstance;
    }

    /**
     * There is only one listener at a time, and a new one replaces the old. Null silences updates
     * without stopping the timer.
     */
    public void setmRemainListener(ICountDownTimeListener listener) {
        mRemainListener = listener;
    }

    /** Starts counting down from remainMillis, replacing a countdown already running. */
    public void startTimer(long remainMillis) {
        // Cancelling first stops an earlier timer from still ticking into the listener.
        clearTimer();
        // Ticks arrive on the thread that calls startTimer, which needs a Looper.
        mTimer = new CountDownTimer(remainMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mRemainListener != null) {
                    mRemainListener.remainingTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mRemainListener != null) {
                    // The end is reported as 0, not as the last tick's remainder.
                    mRemainListener.remainingTime(0);
                }
            }
        };
        mTimer.start();
    }

    /** Stops the countdown. */
    public void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
