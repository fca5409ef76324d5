/*
 * Base class for the wallet screens' fragments, with helpers that move between fragments in the
 * host activity's container. It can replace a fragment, pop the back stack, or hide one fragment
 * and show another, and it starts activities with a bundle under the "data" key. When its view is
 * created, each instance registers itself as the wallet back-press listener.
 * onWalletActivityBackPressed then picks the next screen by comparing the runtime class's simple
 * name. It also captures the window, shrinks and blurs it into a background bitmap, and caches
 * such bitmaps on disk per fragment class from a background thread.
 */
package com.elnenor.missionhall.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.utils.common.ImageUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.wallet.coupon.fragment.CouponBasicFragment;
import com.commit451.nativestackblur.NativeStackBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定義Fragment基類,主要用來規范Fragment代碼的編寫
 */
public abstract class HallBaseFragment extends Fragment implements HallCallBack.OnWalletActivityBackPressedListener {

    public static final int LEFT_RIGHT = 6661;
    public static final int OPEN = 6662;
    public static final int NOTHING = 6663;
    public static final int TOLEFT = 6664;
    public static final int F_TEST = 6665;
    /**
     * When true, onResume closes the soft keyboard each time the fragment resumes; a subclass can
     * set it false to keep the keyboard open.
     */
    protected boolean shouldHideSoftInput = true;
    protected boolean isFisrtRun = false;
    protected View mLayout;
    /**
     * Tracks the fragment that switchFragment last showed; it starts as this in onCreate and is
     * reassigned on every switch, so the next switch hides the right fragment.
     */
    protected Fragment self;
    protected boolean isVisible;

    /**
     * Last blurred background passed to setGaosi, drawn by showGoSi; stays null until set.
     */
    protected Bitmap lastGaosi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        isFisrtRun = true;
    }

    /**
     * Keeps the bitmap in memory and, only when it is non-null, writes it to the cache directory
     * asynchronously; a null argument clears the in-memory copy but leaves any stored file.
     */
    public void setGaosi(Bitmap bitmap) {
        this.lastGaosi = bitmap;
        if (bitmap != null)
            storeGaussBg(bitmap);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HallCallBack.getInstance().setOnWalletActivityBackPressedListener(null);
        // Re-registering on every view creation means the fragment whose view was created most
        // recently is the one passed to HallCallBack for back presses.
        HallCallBack.getInstance().setOnWalletActivityBackPressedListener(this);
    }

    /**
     * 初始化數據
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化監聽器
     */
    protected abstract void initListener();

    /**
     * 在onVisible中調用用來加載數據
     */
    protected void loadData() {

    }

    /**
     * Pops the top back-stack entry asynchronously; does nothing while detached from an activity.
     */
    public void backFragment() {
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * 標記位，標記當前fragment視圖是否是初始化狀態
     */
    public boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hidden case calls onInvisible; becoming visible just sets the flag.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {

        loadData();
    }

    protected void onInvisible() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard for this fragment's window; this needs both the host activity and the
        // fragment's view to exist at resume time.
        if (shouldHideSoftInput) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * 利用Intent打開新Activity
     *
     * @param target
     */
    public void goToActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        // An empty bundle is not attached, so the target sees no "data" extra at all rather than
        // an empty one.
        if (bundle != null && bundle.size() != 0) {
            intent.putExtra("data", bundle);
        }
        // After starting, the host is cast to WalletActivity to run its enter transition, so this
        // overload requires a WalletActivity host.
        startActivity(intent);
        ((WalletActivity) getActivity()).overridePendingTransitionEnter();
    }

    /**
     * 利用Intent打開新Activity
     *
     * @param target
     * @param bundle
     */
    public void goToActivity(Class target, Bundle bundle, @Nullable Bundle options) {
        Intent intent = new Intent(getActivity(), target);
        if (bundle != null && bundle.size() != 0) {
            intent.putExtra("data", bundle);
        }
        // startActivity with an options bundle exists from API 16 (Jelly Bean); below that this
        // overload starts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent, options);
        }
    }

    /**
     * 引入新fragment
     *
     * @param id
     * @param fragment
     */
    public void goToFragment(@IdRes int id, Fragment fragment, int animType, String tag) {
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The forward animations slide in from the right, and the pop animations slide from
            // the left, so going back visually reverses the forward motion.
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
            // With a null or empty tag the replace gets no back-stack entry, so back cannot return
            // to the previous fragment; otherwise the replace is recorded under the tag.
            if (TextUtils.isEmpty(tag))
                transaction.replace(id, fragment).commit();
            else {
                transaction.addToBackStack(tag).replace(id, fragment).commit();
            }
        }
    }

    /**
     * 不使用动画切换fragment
     *
     * @param fragment
     * @param tag
     */
    public void goToFragmentWithoutAnimating(HallBaseFragment fragment, String tag) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Always targets fl_fragment_container and always records a back-stack entry, with no
        // custom animations.
        transaction.addToBackStack(tag).replace(R.id.fl_fragment_container, fragment).commit();
    }

    /**
     * 開始加載首頁
     */
    public void goToFirstFragment() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // popBackStackImmediate runs synchronously, so the count drops on each pass; e.g. three
        // entries take three passes, leaving only the fragments added without the back stack.
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }

    /**
     * 返回到某個fragment
     *
     * @param tag
     */
    public void backFragment(String tag) {
        // Hides this fragment and shows the one added under tag without touching the back stack;
        // findFragmentByTag returns null when no fragment has that tag.
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).show(getActivity().getSupportFragmentManager().findFragmentByTag(tag)).commit();
    }

    /**
     * 返回count个fragment
     */
    public void backFragment(int count) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Each pop completes before the next; if count exceeds the stack size, the remaining calls
        // find nothing to pop and return false.
        for (int i = 0; i < count; i++) {
            manager.popBackStackImmediate();
        }
    }

    /**
     * 切换Fragment
     *
     * @param to
     * @param tag
     */
    public void switchFragment(Fragment to, String tag) {
        // Compared by reference with self, the fragment currently shown, not with this.
        if (self != to) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
            // On the first switch the target is added under tag; later switches only show it, so
            // its view and state survive between switches.
            if (!to.isAdded()) { // 先判断是否被add过
                fl.hide(self).add(R.id.fl_fragment_container, to, tag).show(to).commit();
                // 隐藏当前的fragment，add下一个到Activity中
                self = to;
            } else {
                fl.hide(self).show(to).commit(); // 隐藏当前的fragment，显示下一个
                self = to;
            }
        }
    }

    @Override
    public void onWalletActivityBackPressed() {
        // Matching is on the exact simple class name, so a subclass of a listed fragment has a
        // different name and matches no branch. Each check is a separate if, and each branch
        // navigates or finishes on its own.
        if (TextUtils.equals(getClass().getSimpleName(), WalletHomepageFragment.class.getSimpleName())) {
            try {
                WalletActivity ac = (WalletActivity) getActivity();
                if (ac != null) {
                    ac.finish();
                    ac.overridePendingTransitionExit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.equals(getClass().getSimpleName(), AccountFragment.class.getSimpleName())) {
            // Account and Remaining return to the homepage by a replace with the backward slide,
            // not by popping the back stack.
            replaceFragmentWithAnimation(new WalletHomepageFragment());
        }

        if (TextUtils.equals(getClass().getSimpleName(), ConfirmationFragmentV2.class.getSimpleName())) {
            Logger.i("back", "onWalletActivityBackPressed: " + preFragmentTag);
            // preFragmentTag records where the confirmation screen came from. AccountFragment's
            // simple name leads back to a new AccountFragment; any other value, null included,
            // leads to RemainingFragment. Both replaces run without animation or a back-stack
            // entry.
            if (TextUtils.equals(preFragmentTag, AccountFragment.class.getSimpleName())) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_fragment_container, new AccountFragment())
                        .commit();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_fragment_container, new RemainingFragment())
                        .commit();
            }
        }

        if (TextUtils.equals(getClass().getSimpleName(), AccountEditCreateFragment.class.getSimpleName())) {

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, new ConfirmationFragmentV2())
                    .commit();
        }

        if (TextUtils.equals(getClass().getSimpleName(), AccountManagerFragment.class.getSimpleName())) {
            backFragment();
        }

        if (TextUtils.equals(getClass().getSimpleName(), RemainingFragment.class.getSimpleName())) {
            replaceFragmentWithAnimation(new WalletHomepageFragment());
        }

        if (TextUtils.equals(getClass().getSimpleName(), WithdrawFragment.class.getSimpleName())) {
            replaceFragmentWithAnimation(new RemainingFragment());
        }

        if (TextUtils.equals(getClass().getSimpleName(), WithdrawSuccessFragment.class.getSimpleName())) {
            replaceFragmentWithAnimation(new WalletHomepageFragment());
        }

        if (TextUtils.equals(getClass().getSimpleName(), BillDetailiFragment.class.getSimpleName())) {
            backFragment();
        }

        if (TextUtils.equals(getClass().getSimpleName(), BillListFragment.class.getSimpleName())) {
            // BillList pops when there is a back-stack entry to return to; otherwise it falls back
            // to a fresh homepage.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().
                        popBackStack();
            } else {
                replaceFragmentWithAnimation(new WalletHomepageFragment());
            }
        }
        if (TextUtils.equals(getClass().getSimpleName(), WalletExplanationFragment.class.getSimpleName())) {
            backFragment();
        }

        if (TextUtils.equals(getClass().getSimpleName(), CouponBasicFragment.class.getSimpleName())) {
            backFragment();
        }
    }

    /**
     * Simple class name of the previous screen; only the ConfirmationFragmentV2 branch of the back
     * handler reads it.
     */
    public String preFragmentTag;

    public void setPreFragmentTag(String preFragmentTag) {
        this.preFragmentTag = preFragmentTag;
    }

    private Bitmap getWindowBitmap() {
        Activity a = getActivity();
        View view = a.getWindow().getDecorView();
        // Enabling and building the decor view's drawing cache makes getDrawingCache return a
        // bitmap of the window's current contents; the cache stays enabled afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    protected Bitmap getCurrentGaoSi() {
        Bitmap bitmap = getWindowBitmap();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The target size is a tenth of the display in each dimension, e.g. 108 by 192 for a 1080
        // by 1920 screen. That size is passed to ImageUtils.reduce before the radius-100 blur.
        int mHeight = dm.heightPixels / 10;
        int mWidth = dm.widthPixels / 10;
        bitmap = ImageUtils.reduce(bitmap, mWidth, mHeight, true);
        Bitmap blurred = NativeStackBlur.process(bitmap, 100);
        blurred = ImageUtils.toConformBitmap(blurred);
        // 高斯模糊
        return blurred;
    }

    protected void showGoSi(View view) {
        // setBackground needs API 16; the one-argument BitmapDrawable constructor is used here,
        // unlike setGaussBg, which passes resources.
        if (lastGaosi != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(lastGaosi));
        }
    }


    public void replaceFragmentWithAnimation(HallBaseFragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The reverse of goToFragment's animations, so the new fragment enters from the left as if
        // going back; no back-stack entry is added.
        transaction.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right, R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commit();
    }

    private void setGaussBg() {
        // Requires a WalletActivity host; the background is left unchanged when the container is
        // null or no stored image decodes.
        FrameLayout fl = ((WalletActivity) getActivity()).getFlFmCon();
        if (fl != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bitmap bitmap = getStoredGaussBg();
            if (bitmap != null) {
                fl.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }


    private Bitmap getStoredGaussBg() {
        String cache = "com.elnenor.missionhall";
        String bgbg = "wallet/fragmet/gaussbg";
        // Built the same way as in storeGaussBg so each fragment class reads its own file;
        // decodeFile returns null when the file is absent or undecodable.
        String gaussbgname = cache + "/" + bgbg + "/" + getClass().getSimpleName();
        File file = new File(getActivity().getCacheDir(), gaussbgname);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        Logger.i("compress", "getStoredGaussBg: gaussbgname = " + file.getAbsolutePath());
        return bitmap;
    }

    private void storeGaussBg(final Bitmap bitmap) {
        // Compression and disk writes run on a new thread, off the caller's thread. getActivity is
        // read inside that thread; if the fragment has detached by then, the resulting exception
        // is caught and printed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                FileOutputStream fos = null;
                try {
                    String cache = "com.elnenor.missionhall";
                    String bgbg = "wallet/fragmet/gaussbg";
                    // This path must stay identical to the one in getStoredGaussBg. There is one
                    // file per fragment class, e.g.
                    // cacheDir/com.elnenor.missionhall/wallet/fragmet/gaussbg/RemainingFragment,
                    // and each store overwrites the previous one.
                    String gaussbgname = cache + "/" + bgbg + "/" + HallBaseFragment.this.getClass().getSimpleName();
                    File file = new File(getActivity().getCacheDir(), gaussbgname);
                    // mkdirs creates any missing parent folders; createNewFile does nothing for an
                    // existing file, and FileOutputStream then truncates it.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    if (bitmap != null) {
                        // Saved as JPEG at quality 60, so any transparency in the bitmap is lost.
                        boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        Logger.i("compress", "run: gaussbgname = " + file.getAbsolutePath() + "; compress = " + compress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing runs in finally, so the stream is closed whether or not compression
                    // succeeds.
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }

            }
        }.start();
    }
}
