/*
 * Builder keeps the options in fields with defaults (one picture, four columns, no camera, type
 * false), and only start() turns them into extras for PickPhotoActivity. The extra names are
 * package-private, shared with the activity that reads them.
 */
package com.mellarix.pickphotoview.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 选图入口：按设定打开选图页，结果以 requestCode/resultCode 21793 返回，
 * 选中的图片路径列表在 extra "intent_img_list_select"（ArrayList<String>）。
 */
public class PickPhotoView {
    public static final int PICK_PHOTO_DATA = 21793;
    public static final String INTENT_IMG_LIST_SELECT = "intent_img_list_select";
    /**
     * The same string as PickPhotoFragment.ARG_PICK_SIZE, but the fragment gets the value from the
     * argument bundle that PickPhotoActivity builds.
     */
    static final String EXTRA_PICK_SIZE = "pick_photo_size";
    static final String EXTRA_SHOW_CAMERA = "pick_show_camera";
    static final String EXTRA_SPAN_COUNT = "pick_span_count";
    static final String EXTRA_TYPE = "pick_type";

    public static class Builder {
        private final Activity activity;
        private int pickPhotoSize = 1;
        private boolean showCamera;
        private int spanCount = 4;
        private boolean type;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 最多可选几张
         */
        public Builder setPickPhotoSize(int pickPhotoSize) {
            // Not checked here; PickPhotoFragment raises a value below 1 to 1.
            this.pickPhotoSize = pickPhotoSize;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * 每行几张
         */
        public Builder setSpanCount(int spanCount) {
            // Not checked here; PickPhotoFragment raises a value below 1 to 1.
            this.spanCount = spanCount;
            return this;
        }

        public Builder setType(boolean type) {
            this.type = type;
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, PickPhotoActivity.class);
            intent.putExtra(EXTRA_PICK_SIZE, pickPhotoSize);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            intent.putExtra(EXTRA_TYPE, type);
            // The result goes back to this activity's onActivityResult; when PickParentActivity
            // finishes, it sets the result code to this same value.
            activity.startActivityForResult(intent, PICK_PHOTO_DATA);
        }
    }
}
