/*
 * Base activity for the login screens. onCreate makes the window full-screen with no title and
 * gives it a blurred background, then calls the four abstract hooks in the order view, data,
 * listener, toolbar. It then registers the activity with ExitBeautyLogin, and onDestroy removes it
 * again. The background is a Bitmap passed under "background" inside the "data" bundle extra, or a
 * blurred drawable resource when there is no "data" extra. goToActivity with a request code blurs
 * a capture of the current window and passes it on under that key, so the next screen shows a
 * softened copy of this one.
 */
package com.example.beautylogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.imaging.blur.BitmapBlur;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * action:Activity全屏，隐藏标题栏，设置背景图片
 */

public abstract class LoginBaseActivity extends AppCompatActivity{
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏，全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//根据传递过来的背景bitmap，给当前Activity设置背景图片
        Intent intent = getIntent();
        // The bundled resource is used only when the "data" extra is missing entirely; a "data"
        // bundle without a "background" key leaves the default window background.
        if (intent.hasExtra("data")) {
            Bundle data = intent.getBundleExtra("data");
            if (data != null && data.containsKey("background")) {
                Bitmap bitmap = (Bitmap) data.getParcelable("background");
                // View.setBackground exists only from API 16, so on older devices the window keeps
                // its default background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }
        }else {
            Bitmap bp2 = BitmapBlur.blur(BitmapFactory.decodeResource(getResources(), R.drawable.beauty_app_background), 200);
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            int winWidth = dm.widthPixels;         //宽
            int winHeight = dm.heightPixels;       //高
            // The target size is one twentieth of the screen, e.g. 54x96 on a 1080x1920 display.
            // The background drawable is stretched back over the whole window, which softens the
            // image further.
            bp2 = ImageUtils.reduce(bp2, winWidth / 20, winHeight / 20, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bp2));
            }
        }
        // requestWindowFeature must run before setContentView, which subclasses call inside
        // initView, so these hooks have to stay below the window setup.
        initView();
        initData();
        initListener();
        initToolBar();
        //把当前Activity存储到集合里面
        ExitBeautyLogin.getInstance().addActivity(this);
    }

    /**
     * 将高斯背景图片存储到缓存目录中
     */
    protected void storeGaussBg(final Bitmap bitmap, final String userAvatar) {
        // Compression and file I/O run on a new thread, off the caller's thread. The file is named
        // userAvatar inside getCacheDir(), and a null userAvatar writes nothing. Errors are only
        // printed, and the caller is not told when the write finishes.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (userAvatar != null) {
                    File dir = getCacheDir();
                    File file = new File(dir, userAvatar);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 初始化View
     */
    protected abstract void initView();
    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 初始化监听器
     */
    protected abstract void initListener();
    /**
     * 初始化ToolBar
     */
    public abstract void initToolBar();
    /**
     * @action:连接本Activity和另一个Activity的方法
     * @param bundle: 例：Bundle b = new Bundle();b.putString("key","value");
     */
    public void goToActivity(Class className, Bundle bundle, int requestCode) {
        // Captures the whole decor view, blurs it and shrinks it the same way onCreate treats the
        // resource, then attaches it as "background" so the started activity paints it behind its
        // own content.
        final Intent intent = new Intent(this, className);
        final View rootView = getWindow().getDecorView();
        // The drawing cache is enabled only for this capture; it is disabled and destroyed at the
        // end so the view does not keep the screenshot.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);

        Bitmap bp2 = BitmapBlur.blur(rootView.getDrawingCache(), 200);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int winWidth = dm.widthPixels;         //宽
        int winHeight = dm.heightPixels;       //高
        bp2 = ImageUtils.reduce(bp2, winWidth / 20, winHeight / 20, true);
        // A null bundle is replaced so the background can always be attached. After putParcelable
        // the bundle holds at least one entry, so the size check below always passes.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("background", bp2);

        if (bundle != null && bundle.size() != 0) {
            intent.putExtra("data", bundle);
        }
        // Zero selects a plain startActivity, so 0 cannot serve as a real request code for this
        // method.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        rootView.setDrawingCacheEnabled(false);
        rootView.destroyDrawingCache();
    }
	/**
     * @action:连接本Activity和另一个Activity的方法
	 * @param bundle: 例：Bundle b = new Bundle();b.putString("key","value");
	 */
	public void goToActivity(Class className, Bundle bundle, Bundle compat) {
		// No background is captured here. The new activity gets the blurred resource only when
		// bundle is null or empty; a non-empty bundle without "background" leaves it with the
		// default window background.
		Intent intent = new Intent(this, className);
		if (bundle != null && bundle.size() != 0) {
			intent.putExtra("data", bundle);
		}
		// compat is passed as the activity options bundle, which this startActivity overload
		// accepts from API 16; on earlier releases it is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			startActivity(intent, compat);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Toast出信息
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate so the ExitBeautyLogin registry does not keep
        // destroyed activities.
        super.onDestroy();
        //把当前Activity移除集合
        ExitBeautyLogin.getInstance().removeActivity(this);
    }

    /**
     * 隐藏软键盘
     */
    public void hiddenSoftInput() {
        // peekDecorView returns null instead of creating the decor when the window has none yet.
        // The token check skips views that are not attached to a window.
        final View decorView = getWindow().peekDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
}
