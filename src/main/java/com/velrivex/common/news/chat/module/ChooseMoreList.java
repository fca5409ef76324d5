/*
 * Lays out the chat "more" panel: a white view with a vertical container holding one horizontal
 * row of IconButtons for truth, album and camera, each showing its icon above its label. Every
 * button sends clicks to one shared ChooseMoreListClickListener built with this panel, and a
 * caller registers an OnItemChooseListener to receive the chosen index. The truth button is
 * created hidden, so only album and camera show. When CircleConfig.circleType is 2, album and
 * camera take the "_jane" drawable pairs instead of the default pairs.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class ChooseMoreList extends RelativeLayout {

    IconButton truthButton;
    IconButton cameraButton;
    IconButton albumButton;
    private LinearLayout container;
    /**
     * Built in the field initializer, which runs before the constructor body calls initViews, so
     * the listener already exists when the buttons are wired to it.
     */
    private View.OnClickListener itemClickListener = new ChooseMoreListClickListener(ChooseMoreList.this);
    /**
     * Package-visible and null until setOnItemChooseListener is called.
     */
    OnItemChooseListener itemChooseListener;

    public ChooseMoreList(Context context) {
        super(context);
        initViews(context);
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        itemChooseListener = listener;
    }

    /**
     * Callback for a button choice; which index each button produces is decided by the shared
     * click listener.
     */
    public interface OnItemChooseListener {
        void onItemChoose(int index);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container, param);

        LinearLayout.LayoutParams ParentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ParentParam.weight = 1;
        // The row takes weight 1 and sits 54 scaled units below the top of the container.
        ParentParam.topMargin = CommonUtils.scaleWidth(54);
        LinearLayout topLay = new LinearLayout(context);
        topLay.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(topLay, ParentParam);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the truth button gets the 48-unit left margin; while it is GONE, that margin takes
        // no space.
        param2.leftMargin = CommonUtils.scaleWidth(48);
        param2.weight = 1;
        param2.gravity = Gravity.CENTER;
        truthButton = new IconButton(context);
        // GONE drops it from layout, so the two visible buttons, each of weight 1, split the row's
        // width in halves rather than thirds.
        truthButton.setVisibility(View.GONE);
        // IconButton applies orientation to its inner container, so VERTICAL stacks the icon above
        // the label.
        truthButton.setOrientation(LinearLayout.VERTICAL);
        truthButton.setText(this.getContext().getString(R.string.truth));
        truthButton.setTextColor(0xff999999);
        // The first drawable is shown normally and the second while the button is held down.
        truthButton.setButtonImage(R.drawable.chatpage_more_truewords_normal,
                R.drawable.chatpage_more_truewords_hover);
        truthButton.setOnClickListener(itemClickListener);
        topLay.addView(truthButton, param2);

        // A fresh params object per button, because addView keeps the object it is given; reusing
        // one would let later edits change earlier buttons.
        param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.weight = 1;
        param2.gravity = Gravity.CENTER;
        albumButton = new IconButton(context);
        albumButton.setOrientation(LinearLayout.VERTICAL);
        albumButton.setText(this.getContext().getString(R.string.album));
        albumButton.setTextColor(0xff999999);
        // circleType 2 picks the alternate drawable pair; any other value uses the default pair.
        if (CircleConfig.circleType == 2) {
            albumButton.setButtonImage(R.drawable.chatpage_more_image_nromal_jane,
                    R.drawable.chatpage_more_image_hover_jane);
        } else {
            albumButton.setButtonImage(R.drawable.chatpage_more_image_nromal,
                    R.drawable.chatpage_more_image_hover);
        }
        albumButton.setOnClickListener(itemClickListener);
        topLay.addView(albumButton, param2);

        param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.weight = 1;
        param2.gravity = Gravity.CENTER;
        cameraButton = new IconButton(context);
        cameraButton.setOrientation(LinearLayout.VERTICAL);
        cameraButton.setText(this.getContext().getString(R.string.camera));
        cameraButton.setTextColor(0xff999999);
        if (CircleConfig.circleType == 2) {
            cameraButton.setButtonImage(R.drawable.chatpage_more_camera_normal_jane,
                    R.drawable.chatpage_more_camera_hover_jane);
        } else {
            cameraButton.setButtonImage(R.drawable.chatpage_more_camera_normal,
                    R.drawable.chatpage_more_camera_hover);
        }
        cameraButton.setOnClickListener(itemClickListener);
        topLay.addView(cameraButton, param2);
    }
}
