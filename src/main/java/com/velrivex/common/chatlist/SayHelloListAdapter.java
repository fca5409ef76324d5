/*
 * Turns each HelloListData entry into a row, fills in the nickname and the last text message,
 * loads the head image through the list loader, and sets the talk button's label and enabled state
 * from the user's chatOpen value. A tap on the talk button goes to the listener with the row's
 * position. A tap on the check box first adds or removes that position in
 * SayHelloListPage.checkIndex, then reports the new checked state. The talk button and the check
 * box only change visibility when a row is bound, so a change to isEditing shows once the rows are
 * bound again.
 */
package com.velrivex.common.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.taltabex.core.model.ChatUserInfo;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * The rows of the say-hello list: the user's head, name and hello, and the button that opens a
 * chat with them (a user whose chat is open already has none to press). In edit mode each row
 * has a check box; the checked positions are the page's (SayHelloListPage.checkIndex).
 */
public class SayHelloListAdapter extends RecyclerView.Adapter<SayHelloListAdapter.Holder> {
    /** Edit mode, which the page switches. */
    static boolean isEditing;

    private final Context mContext;
    /**
     * The caller's own list object is kept, and getItemCount reads its size on every call, so
     * edits to that list appear once the adapter is notified.
     */
    private final ArrayList<SayHelloListPage.HelloListData> mData;
    /**
     * This field is not final because closeLoader clears it, and onBindViewHolder checks it for
     * null before every load.
     */
    private ListViewImgLoader mLoader;
    private OnItemClickLitener mListener;

    public interface OnItemClickLitener {
        void onTalkWithTa(View view, int position);

        void onCheckClick(boolean isChecked);
    }

    public SayHelloListAdapter(Context context, ArrayList<SayHelloListPage.HelloListData> data, ListViewImgLoader loader) {
        mContext = context;
        mData = data;
        mLoader = loader;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    /** The page is closing (it closes the loader): no more heads are loaded. */
    public void closeLoader() {
        mLoader = null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.sayhellolist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SayHelloListPage.HelloListData data = mData.get(position);
        ChatUserInfo user = data.mqttChatUser;
        holder.name.setText(user.nickname);
        holder.msg.setText(data.lastMsg != null ? data.lastMsg.txt_content : null);
        // The head is cleared first, so a recycled row does not keep the previous user's head
        // while the new one loads, or when there is none to load.
        holder.head.setImageBitmap(null);
        if (mLoader != null && !TextUtils.isEmpty(user.head)) {
            mLoader.loadImage(holder.hashCode(), user.head, Utils.getRealPixel2(90), new DnImg.OnDnImgListener() {
                @Override
                public void onProgress(String url, int current, int total) {
                }

                @Override
                public void onFinish(String url, String path, Bitmap bitmap) {
                    holder.head.setImageBitmap(bitmap);
                }
            });
        }
        // Only a chatOpen of exactly 1 counts as talked: that row shows the talked text and its
        // button cannot be pressed, while any other value leaves it pressable.
        boolean talked = user.chatOpen == 1;
        holder.talk.setText(talked ? R.string.sayhellolist_talked : R.string.sayhellolist_talk);
        holder.talk.setEnabled(!talked);
        holder.talk.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        // The checked state is restored from the page's set on every bind, since a recycled check
        // box would otherwise keep the state of the row it showed before.
        holder.check.setChecked(SayHelloListPage.checkIndex.contains(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list rather than an exception.
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckBox check;
        final ImageView head;
        final TextView name;
        final TextView msg;
        final TextView talk;

        Holder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.sayhellolist_item_check);
            head = (ImageView) itemView.findViewById(R.id.sayhellolist_item_head);
            name = (TextView) itemView.findViewById(R.id.sayhellolist_item_name);
            msg = (TextView) itemView.findViewById(R.id.sayhellolist_item_msg);
            talk = (TextView) itemView.findViewById(R.id.sayhellolist_item_talk);
            check.setOnClickListener(this);
            talk.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is boxed so that remove(position) below calls remove(Object) and takes
            // out that value, never the element at that index.
            Integer position = getAdapterPosition();
            // NO_POSITION comes back when the row has been removed or has pending adapter updates,
            // and the tap is then dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == talk) {
                if (mListener != null) {
                    mListener.onTalkWithTa(v, position);
                }
                return;
            }
            // A CheckBox toggles itself before its click listener runs, so isChecked is already
            // the state after this tap.
            if (check.isChecked()) {
                SayHelloListPage.checkIndex.add(position);
            } else {
                SayHelloListPage.checkIndex.remove(position);
            }
            if (mListener != null) {
                mListener.onCheckClick(check.isChecked());
            }
        }
    }
}
