package com.mellarix.pickphotoview.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页：列出本机相册的图片（新的在前），点按选中/取消，至多选 pick_photo_size 张，
 * 点“完成”把选中的路径交回。
 */
public class PickPhotoActivity extends Activity {
    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSize;
    private TextView doneView;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSize = Math.max(1, getIntent().getIntExtra(PickPhotoView.EXTRA_PICK_SIZE, 1));
        int spanCount = Math.max(1, getIntent().getIntExtra(PickPhotoView.EXTRA_SPAN_COUNT, 4));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneView = new TextView(this);
        doneView.setGravity(Gravity.CENTER);
        doneView.setPadding(24, 24, 24, 24);
        doneView.setBackgroundColor(Color.rgb(0xE7, 0x59, 0x88));
        doneView.setTextColor(Color.WHITE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(spanCount);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadPhotos();
        updateDoneText();
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSize) {
            selected.add(path);
        }
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        doneView.setText("完成(" + selected.size() + "/" + maxSize + ")");
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PickPhotoView.INTENT_IMG_LIST_SELECT, selected);
        setResult(PickPhotoView.PICK_PHOTO_DATA, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PickPhotoActivity.this);
            int size = parent.getWidth() > 0 && parent instanceof GridView ? parent.getWidth() / ((GridView) parent).getNumColumns() : 200;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = photos.get(position);
            // 选中的图片半透明显示
            imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            Glide.with(PickPhotoActivity.this).load(new File(path)).into(imageView);
            return imageView;
        }
    }
}
