/*
 * Builds its views in code: a done bar above a RecyclerView grid filled from MediaStore. The
 * picked paths live in the host PickParentActivity's selectPath, not here. This fragment reads the
 * list's size and adds the camera picture to it. Each way out (the done bar, a single pick, a
 * camera result) finishes the activity, and finishing hands the list back. The host must therefore
 * be a PickParentActivity.
 */
package com.mellarix.pickphotoview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellarix.pickphotoview.activity.PickParentActivity;
import com.mellarix.pickphotoview.adapter.MyPickGridAdapter;
import com.mellarix.pickphotoview.util.PickUtils_mh;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's grid: the device's pictures, newest first (MyPickGridAdapter), and the done button
 * with the count picked. Arguments: pick_photo_size (1: a tap picks and finishes), pick_span_count,
 * pick_show_camera.
 */
public class PickPhotoFragment extends Fragment {
    public static final String ARG_PICK_SIZE = "pick_photo_size";
    public static final String ARG_SPAN_COUNT = "pick_span_count";
    public static final String ARG_SHOW_CAMERA = "pick_show_camera";

    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * At least 1; the bar shows picked/maxSize, and with 1 the first pick finishes.
     */
    private int maxSize;
    TextView doneView;
    RecyclerView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the defaults below apply: one picture, four columns, no camera cell.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Values of 0 or less become 1; for example a size of 0 becomes 1, so a single tap
        // finishes.
        maxSize = Math.max(1, args.getInt(ARG_PICK_SIZE, 1));
        // GridLayoutManager rejects a span below 1, so the value is raised to 1.
        int spanCount = Math.max(1, args.getInt(ARG_SPAN_COUNT, 4));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        doneView = new TextView(getContext());
        doneView.setGravity(Gravity.CENTER);
        doneView.setPadding(24, 24, 24, 24);
        // The same pink as the frame that MySeletedView draws.
        doneView.setBackgroundColor(Color.rgb(0xE7, 0x59, 0x88));
        doneView.setTextColor(Color.WHITE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickFinished();
            }
        });
        root.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs synchronously before the adapter is made, so the list is complete when the grid
        // first binds.
        loadPhotos();
        gridView = new RecyclerView(getContext());
        gridView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        gridView.setAdapter(new MyPickGridAdapter(this, photos, args.getBoolean(ARG_SHOW_CAMERA), spanCount, maxSize, null));
        // Height 0 with weight 1 makes the grid take all the space below the wrap-content bar.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Starts from the host's current count; for example, a fresh start with nine allowed shows
        // "完成(0/9)".
        updateSelectText(((PickParentActivity) getActivity()).getSelectPath().size());
        return root;
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column (the file path) is asked for, sorted by DATE_ADDED descending so
        // the newest comes first.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, and then the grid stays empty.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file is no longer on disk are skipped, so the grid lists only
                    // paths that exist at load time.
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            } finally {
                // Closed in finally so that an exception while reading does not leave the cursor
                // open.
                cursor.close();
            }
        }
    }

    public void updateSelectText(int count) {
        // For example, count 2 with maxSize 9 shows "完成(2/9)".
        doneView.setText("完成(" + count + "/" + maxSize + ")");
    }

    /** A picture picked by a single tap: with one to pick, that is the pick. */
    public void select() {
        // When more than one may be picked, nothing happens here and the user finishes with the
        // done bar.
        if (maxSize == 1) {
            onPickFinished();
        }
    }

    public void onPickFinished() {
        // Finishing is what returns the result: PickParentActivity.finish puts selectPath into the
        // result intent.
        getActivity().finish();
    }

    /** The camera cell's picture is picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK counts. The picture is read from
        // PickUtils_mh.getPhotoFile, which is the same fixed file every time.
        if (requestCode == 39241 && resultCode == Activity.RESULT_OK) {
            ((PickParentActivity) getActivity()).getSelectPath().add(PickUtils_mh.getInstance(getContext()).getPhotoFile().getPath());
            // Finishes right after adding, so a camera picture always ends the picking.
            onPickFinished();
        }
    }
}
