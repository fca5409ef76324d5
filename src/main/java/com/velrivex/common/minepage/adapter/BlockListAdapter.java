/*
 * Shows a list of user entries, each row with an avatar loaded through Glide, a nickname, a
 * signature, a sex icon and a cancel button. The caller's list is read directly on every count and
 * bind. Each bind attaches fresh click objects: row taps get the adapter and position, and cancel
 * taps get the holder, position and item. Two callback fields are filled through setters.
 * releaseResources clears Glide's memory cache and drops the context, so call it only once the
 * list will no longer create or bind rows.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.mine.BlockListInfo;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.BlockListHolder> {
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied, so later changes to it show here once
     * the caller notifies the adapter.
     */
    ArrayList<BlockListInfo.BlockUserInfo> blockUsers;
    /**
     * Both callbacks stay null until their setters are called.
     */
    OnItemClickListener clickListener;
    OnItemActionListener actionListener;

    public BlockListAdapter(Context context,ArrayList<BlockListInfo.BlockUserInfo> interactiveInfo) {
        mContext = context;
        blockUsers = interactiveInfo;
    }

    /**
     * After this, mContext is null, so any later onCreateViewHolder or bind would fail on it.
     */
    public void releaseResources(){
        Glide.get(mContext).clearMemory();
        mContext = null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return blockUsers == null ? 0 : blockUsers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BlockListHolder viewHolder, int position) {
        if(blockUsers == null) {
            return;
        }
        viewHolder.bind(blockUsers.get(position),position);
        // The position is captured when the row is bound, so rows must be rebound after the list
        // changes for taps to report the right index.
        viewHolder.itemView.setOnClickListener(new BlockUserClickListener(this,position));
    }

    @NonNull
    @Override
    public BlockListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row its layout params from the parent,
        // while the RecyclerView does the attaching itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.itemview_block_list, parent, false);
        return new BlockListHolder(inflate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        actionListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String userId);
    }

    public interface OnItemActionListener{
        void onItemAction(int position,String userId);
    }

    public class BlockListHolder extends RecyclerView.ViewHolder {
        /**
         * Code that is given only the holder can reach the adapter through this field.
         */
        final BlockListAdapter adapter = BlockListAdapter.this;
        View itemView;
        RoundedImageView avatarView;
        TextView nameView;
        ImageView sexView;
        TextView signatureView;
        TextView cancelView;

        BlockListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.iv_avatar_blacklist);
            nameView = itemView.findViewById(R.id.tv_name_heimd);
            // Bold is drawn through the paint's fake-bold flag rather than through a bold
            // typeface.
            nameView.getPaint().setFakeBoldText(true);
            sexView = itemView.findViewById(R.id.iv_sex_blacklist);
            signatureView = itemView.findViewById(R.id.tv_sign_heimd);
            cancelView = itemView.findViewById(R.id.btn_cancel_heimd);
            CommonUtils.applyBackgroundFilter(cancelView);
        }

        public void bind(BlockListInfo.BlockUserInfo blockUserInfo,int position) {
            Glide.with(mContext).load(blockUserInfo.user_icon).into(avatarView);
            nameView.setText(blockUserInfo.nickname);
            signatureView.setText(blockUserInfo.signature);
            // The value is compared with the localized string resource, so any other value,
            // including null, shows the female icon.
            if(mContext.getString(R.string.man).equals(blockUserInfo.sex)){
                sexView.setImageResource(R.drawable.user_male_icon);
            }else {
                sexView.setImageResource(R.drawable.user_female_icon);
            }
            // A new cancel listener is set on each bind, so a recycled row never keeps the
            // previous item's data.
            cancelView.setOnClickListener(new BlockListItemClickListener(this,position,blockUserInfo));
        }
    }

}
