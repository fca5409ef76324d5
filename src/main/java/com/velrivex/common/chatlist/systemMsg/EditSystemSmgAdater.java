/*
 * Renders system messages as reusable EditSystemItem rows. Each row holds its bound SystemMsgInfo
 * and wires its check box, row tap and comment links to listener classes, which report back
 * through ItemActionListener. The adapter keeps no selection of its own: isSelect and visicheck on
 * each record set the check box on every bind. The activity therefore changes those fields and
 * then calls notifyDataSetChanged. A row rebinds its full content only when the record changes;
 * binding the same record again refreshes just the check box.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.systemMsg.SystemMsgInfo;
import com.velrivex.ctrls.links.CommentTextHelper;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class EditSystemSmgAdater extends BaseAdapter {
    Context context;
    /**
     * The list passed in is stored without copying, so it is the activity's messages list itself.
     */
    public List<SystemMsgInfo> items;
    ItemActionListener listener;
    /**
     * One fade-in animation shared by every row's check box and played by CheckChangeListener on
     * check. fillAfter false leaves no lasting alpha.
     */
    AlphaAnimation fadeInAnim;

    public EditSystemSmgAdater(Context context, List<SystemMsgInfo> items) {
        this.context = context;
        this.items = items;
        fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setDuration(200);
        fadeInAnim.setFillAfter(false);
    }

    public void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        // A recycled view is reused only if it is an EditSystemItem; null or any other view gets a
        // new row.
        if (v != null && v instanceof EditSystemItem) {
        } else {
            v = new EditSystemItem(context);
        }
        EditSystemItem item = (EditSystemItem) v;
        item.setData(items.get(position));
        return item;
    }

    public void release() {

    }

    /**
     * A row view bound to one SystemMsgInfo at a time. info is the record that CheckChangeListener
     * and ItemClickListener report, and spotView is the unread dot that is hidden on read.
     */
    public class EditSystemItem extends LinearLayout {
        SystemMsgInfo info;
        ImageView spotView;
        CheckBox checkBox;
        private TextView titleView;
        private TextView timeView;
        private TextView commentView;
        private LinearLayout contentLayout;
        private ImageView imageView;
        private TextView contentView;


        public EditSystemItem(Context context) {
            super(context);
            initViews(context);
        }

        /**
         * Binds a record to the row; a null record leaves the row as it was. isSelect or visicheck
         * values other than 0 or 1 leave the checked state or the visibility unchanged.
         */
        private void setData(SystemMsgInfo record) {
            if (record == null) return;
            // same record again: only refresh the check state
            if (record != null
                    && this.info != null
                    && this.info == record) {
                // setChecked notifies CheckChangeListener only when the state actually changes,
                // which then runs ItemActionHandler's checked or unchecked handling.
                if (record.isSelect == 0) {
                    checkBox.setChecked(false);
                } else if (record.isSelect == 1) {
                    checkBox.setChecked(true);
                }
                if (record.visicheck == 0) {
                    hideCheckBox();
                } else if (record.visicheck == 1) {
                    showCheckBox();
                }
                return;
            }
            this.info = record;

            // Because of that listener, rebinding a recycled row to a record whose isSelect
            // differs also updates the activity's selection flags.
            if (this.info.isSelect == 0) {
                checkBox.setChecked(false);
            } else if (this.info.isSelect == 1) {
                checkBox.setChecked(true);
            }

            if (record.visicheck == 0) {
                hideCheckBox();
            } else if (record.visicheck == 1) {
                showCheckBox();
            }

            //notice title
            titleView.setText(this.info.title);

            //time
            timeView.setText(this.info.add_time);

            //notice content
            CommentTextHelper helper;
            // extra_data must be non-null here. An empty comment hides the comment line.
            if (TextUtils.isEmpty(this.info.extra_data.comment)) {
                commentView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(this.info.extra_data.comment);
                Log.i("comment", "cacheInfo.comment------->" + this.info.extra_data.comment);
                // CommentTextHelper styles the links in commentView. It uses theme link and
                // highlight colours only when a default colour is set, and a link tap reaches
                // SpanClickListener.
                helper = CommentTextHelper.create();
                if (CommonUtils.getDefaultColor() != 0) {
                    helper.setLinkColor(CommonUtils.getThemeColor());
                    helper.setHighlightColor(CommonUtils.getMaskColor());
                }
                helper.applyTo(commentView);
                helper.setClickCallback(new SpanClickListener(this, EditSystemSmgAdater.this));
            }

            // is_read "0" shows the unread dot and "1" hides it; any other value leaves the dot as
            // the recycled row had it.
            if ("0".equals(this.info.is_read)) {
                spotView.setVisibility(View.VISIBLE);
            } else if ("1".equals(this.info.is_read)){
                spotView.setVisibility(View.GONE);
            }

            //content
            contentLayout.setVisibility(View.GONE);
            // Content and image start hidden on each bind so a recycled row does not keep the
            // previous record's content. contentLayout reappears if either text or image is
            // present.
            contentView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(this.info.extra_data.main.content)) {
                contentLayout.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                contentView.setText(this.info.extra_data.main.content);
            }

            //image
            imageView.setVisibility(GONE);
            if (!TextUtils.isEmpty(this.info.extra_data.main.img)) {
                contentLayout.setVisibility(VISIBLE);
                imageView.setVisibility(VISIBLE);
                // Clearing the bitmap and painting a grey background keeps the previous record's
                // picture from showing while Glide loads the new image at 140 scaled units square.
                imageView.setImageBitmap(null);
                imageView.setBackgroundColor(0xffcdcdcd);
                String url = this.info.extra_data.main.img;
                Glide.with(context).load(url).override(CommonUtils.scaleBaseWidth(140), CommonUtils.scaleBaseWidth(140)).into(imageView);
            }
        }


        public void showCheckBox() {
            checkBox.setVisibility(VISIBLE);
        }

        public void hideCheckBox() {
            checkBox.setVisibility(GONE);
        }

        //init views
        private void initViews(Context context) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            View wrapper = LayoutInflater.from(context).inflate(R.layout.edit_system_item_layout, null);
            addView(wrapper, lp);

            //notice title
            titleView = (TextView) wrapper.findViewById(R.id.edit_system_title);
            timeView = (TextView) wrapper.findViewById(R.id.edit_system_time);

            commentView = (TextView) wrapper.findViewById(R.id.edit_system_comment);
            commentView.setLineSpacing(CommonUtils.scaleBaseWidth(10), 1f);

            contentView = (TextView) wrapper.findViewById(R.id.edit_system_str);
            contentView.setLineSpacing(CommonUtils.scaleBaseWidth(10), 1f);

            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(140), CommonUtils.scaleBaseWidth(140));
            imageView = (ImageView) wrapper.findViewById(R.id.edit_system_iv);
            imageView.setLayoutParams(imageLp);

            spotView = (ImageView) wrapper.findViewById(R.id.edit_system_spot);
            contentLayout = (LinearLayout) wrapper.findViewById(R.id.edit_content_layout);

            //check button
            checkBox = (CheckBox) wrapper.findViewById(R.id.edit_system_ischeck);
            // Check boxes start hidden until a record with visicheck 1 is bound.
            checkBox.setVisibility(GONE);
            // The listeners are set once per row and read the row's fields when they fire, so they
            // always follow the record the row is currently bound to.
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, EditSystemSmgAdater.this));
            setOnClickListener(new ItemClickListener(this, EditSystemSmgAdater.this));
        }
    }


    /**
     * Callbacks from rows to the screen: a record was checked, a record was unchecked, or a row
     * was tapped, which passes along the row's unread dot.
     */
    public interface ItemActionListener {
        void onItemChecked(SystemMsgInfo info);

        void onItemUnchecked(SystemMsgInfo info);

        void onItemRead(View spotView, SystemMsgInfo info);
    }
}
