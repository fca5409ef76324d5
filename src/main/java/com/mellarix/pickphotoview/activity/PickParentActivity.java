package com.mellarix.pickphotoview.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The picker's activity: it holds the picked paths, which its grid and its big picture change;
 * finishing hands them back under intent_img_list_select with code 21793.
 */
public class PickParentActivity extends FragmentActivity {
    private final ArrayList<String> selectPath = new ArrayList<>();

    public ArrayList<String> getSelectPath() {
        return selectPath;
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PickPhotoView.INTENT_IMG_LIST_SELECT, selectPath);
        setResult(PickPhotoView.PICK_PHOTO_DATA, data);
        super.finish();
    }
}
