/*
 * Builds a bare FrameLayout with a generated id and puts PickPhotoFragment in it, passing on the
 * pick size and column count from the launching intent. While the activity lives, a static
 * callback in IMHPickPhotoManager opens BigShowPicDialog for a given path; onDestroy clears that
 * callback.
 */
package com.mellarix.pickphotoview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mellarix.pickphotoview.fragment.BigShowPicDialog;
import com.mellarix.pickphotoview.fragment.IMHPickPhotoManager;
import com.mellarix.pickphotoview.fragment.PickPhotoFragment;

/**
 * 选图页：列出本机相册的图片（新的在前，PickPhotoFragment），点按选中/取消，点“完成”把选中的路径交回；
 * 图片角上的按钮打开大图（BigShowPicDialog），在那里也可选中或交回。
 */
public class PickPhotoActivity extends PickParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The id is needed because the fragment transaction adds the fragment to its container by
        // id.
        root.setId(View.generateViewId());
        setContentView(root);
        // The callback is a static registration that refers to this activity, so onDestroy sets it
        // back to null.
        IMHPickPhotoManager.setmIBigShowPic(new IMHPickPhotoManager.IBigShowPic() {
            @Override
            public void onBigShowPic(String path) {
                BigShowPicDialog dialog = new BigShowPicDialog(PickPhotoActivity.this);
                dialog.setPath(path);
                dialog.show();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would put a second grid on top of it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The fallback values 1 and 4 are the same as PickPhotoView.Builder's defaults.
            args.putInt(PickPhotoFragment.ARG_PICK_SIZE, getIntent().getIntExtra(PickPhotoView.EXTRA_PICK_SIZE, 1));
            args.putInt(PickPhotoFragment.ARG_SPAN_COUNT, getIntent().getIntExtra(PickPhotoView.EXTRA_SPAN_COUNT, 4));
            PickPhotoFragment fragment = new PickPhotoFragment();
            fragment.setArguments(args);
            // commitNow adds the fragment synchronously, so it is in place before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        IMHPickPhotoManager.setmIBigShowPic(null);
        super.onDestroy();
    }
}
