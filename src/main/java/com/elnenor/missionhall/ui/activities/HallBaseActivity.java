package com.elnenor.missionhall.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenor.missionhall.R;

import java.io.File;

/**
 * Base of the mission hall's screens: onCreate calls initView, setupToolBar, initListener and
 * initData in turn; the screens slide in from the right and out to the right.
 */
public abstract class HallBaseActivity extends AppCompatActivity {
    /**
     * The file in the cache that holds the hall's blurred background for the screens it opens.
     */
    public static final String HALL_GAUSS_BG = "mission_hall_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupToolBar();
        initListener();
        initData();
    }

    protected abstract void initView();

    public abstract void setupToolBar();

    protected abstract void initListener();

    protected abstract void initData();

    public void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Opens target with bundle under "data" (not attached when empty), sliding in.
     */
    public void goToActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null && bundle.size() != 0) {
            intent.putExtra("data", bundle);
        }
        startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Puts the hall's blurred background (when the hall left one in the cache) behind this screen.
     */
    public boolean getGaussBgFromMissionHallExcute() {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(getCacheDir(), HALL_GAUSS_BG).getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
        return true;
    }
}
