/*
 * Keeps one process-wide holder of listener slots that coupon screens use to reach each other.
 * getInstance creates the holder on first use and returns the same object afterwards, so a
 * listener set from one class is seen by every caller. Each slot holds one listener; setting it
 * again replaces the old one, and slots start null.
 */
package com.elnenor.missionhall.wallet.coupon.interfaces;

public class ICouponManager {
    public static ICouponManager selectChangedManager;
    /**
     * These two slots are public fields with setters but no getters, so readers use the fields
     * directly.
     */
    public ICouponAmountChangedListener amountChangedListener;
    public ISelectChangedListener selectChangedListener;
    private ChildFragmentCreatedListener fragmentCreatedListener;
    private ISingleItemDeleteListener iSingleItemDeleteListener;


    public static ICouponManager getInstance() {
        return newInstance();
    }

    private static ICouponManager newInstance() {
        // The null check is repeated inside the class lock so that two threads that both saw null
        // do not each build an instance.
        if (selectChangedManager == null) {
            synchronized (ICouponManager.class) {
                if (selectChangedManager == null) {
                    selectChangedManager = new ICouponManager();
                }
            }
        }
        return selectChangedManager;
    }

    public ChildFragmentCreatedListener getFragmentCreatedListener() {
        return fragmentCreatedListener;
    }

    public ISingleItemDeleteListener getiSingleItemDeleteListener() {
        return iSingleItemDeleteListener;
    }

    public void setAmountChangedListener(ICouponAmountChangedListener amountChangedListener) {
        this.amountChangedListener = amountChangedListener;
    }

    public void setFragmentCreatedListener(ChildFragmentCreatedListener fragmentCreatedListener) {
        this.fragmentCreatedListener = fragmentCreatedListener;
    }

    public void setSelectChangedListener(ISelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    public void setiSingleItemDeleteListener(ISingleItemDeleteListener iSingleItemDeleteListener) {
        this.iSingleItemDeleteListener = iSingleItemDeleteListener;
    }

    public interface ICouponAmountChangedListener {
        void expiredAmount(int amount);

        void unusedAmount(int amount);

        void usedAmount(int amount);
    }

    public interface ChildFragmentCreatedListener {
        void expiredCreated(boolean isSuccess);

        void unusedCreated(boolean isSuccess);

        void usedCreated(boolean isSuccess);
    }

    public interface ISelectChangedListener {
        void onSelectChanged(int type);
    }

    public interface ISingleItemDeleteListener {
        void done();
    }
}
