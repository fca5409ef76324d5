/*
 * Shows saved delivery addresses in a RecyclerView, with edit, delete and set-as-default controls
 * on each row. bindItemViews fills a row from an AddressList.DataBean and tags its controls, so
 * the one click listener given to the constructor can tell which entry was tapped: delete carries
 * the id and edit carries the whole bean. User changes to the default checkbox go through
 * onCheckedChanged to the OnDefaultChooseListener. Once setData has run, each getItemCount call
 * also tells the OnAddressEditListener whether the list is empty.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.placeorder.AddressList;
import com.elnenor.beautymall.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressLibsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "AddressLibsAdapter";

    private List<AddressList.DataBean> addressList;

    private OnDefaultChooseListener addressSelectedListener;
    private LayoutInflater inflater;
    private final Context context;
    /**
     * Pixel extents read from dimension resources in the constructor, by which the edit and delete
     * icons' touch areas are widened; the horizontal value goes to the first two arguments of
     * expandViewTouchDelegate and the vertical value to the last two.
     */
    private final float touchSlopVertical;
    private final float touchSlopHorizontal;
    private View.OnClickListener clickListener;
    /**
     * Width the label view has in the item layout, captured in createHolder from each newly
     * inflated view and reused for labels longer than one character.
     */
    private int labelWidth;

    public AddressLibsAdapter(Context context, List<AddressList.DataBean> addressList,final View.OnClickListener clickListener) {
        // A null list becomes an empty one, so later size, clear and addAll calls need no null
        // checks; a non-null list is kept by reference, so setData also changes the caller's list.
        if (addressList == null) {
            this.addressList = new ArrayList<>();
        } else {
            this.addressList = addressList;
        }
        this.context = context;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        touchSlopVertical = this.context.getResources().getDimension(R.dimen.x40);
        touchSlopHorizontal = this.context.getResources().getDimension(R.dimen.x80);
    }

    private void bindItemViews(CommonViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.txt_address_libs_name);
        TextView tvPhone = holder.getView(R.id.txt_address_libs_telnumber);
        TextView tvAddress = holder.getView(R.id.txt_address_libs_address);
        CheckBox checkBox = holder.getView(R.id.cbox_address_libs_default);
        ImageView editImg = holder.getView(R.id.img_address_libs_edit);
        ImageView deleteImg = holder.getView(R.id.img_address_libs_delete);
        TextView tvLabel = holder.getView(R.id.txt_address_libs_lable);
        TextView tvTips = holder.getView(R.id.txt_tips_address_default);
        View mDivider = holder.getView(R.id.space_address_libs);

        // The spacer is hidden under the last row only, so gaps show just between rows; with 4
        // items, position 3 gets GONE.
        mDivider.setVisibility(position == getItemCount() - 1 ? View.GONE
                : View.VISIBLE);

        // Visibility is reset because a recycled holder may still have the label hidden by an
        // earlier row that had no label.
        tvLabel.setVisibility(View.VISIBLE);
        // The adapter itself handles checkbox changes; onCheckedChanged finds the row from the
        // position tag set further down.
        checkBox.setOnCheckedChangeListener(this);
        ClickUtils.expandViewTouchDelegate(editImg, (int) touchSlopHorizontal, (int) touchSlopHorizontal, (int) touchSlopVertical, (int) touchSlopVertical);
        ClickUtils.expandViewTouchDelegate(deleteImg, (int) touchSlopHorizontal, (int) touchSlopHorizontal, (int) touchSlopVertical, (int) touchSlopVertical);

        deleteImg.setOnClickListener(clickListener);
        editImg.setOnClickListener(clickListener);

        // The tags are how the shared click listener identifies the entry: delete gets only the
        // id, edit gets the full bean.
        deleteImg.setTag(addressList.get(position).getId());
        AddressList.DataBean dataBean = addressList.get(position);
        editImg.setTag(dataBean);

        String contactUser = dataBean.getContactUser();
        String contactPhone = dataBean.getContactPhone();
        String detailAddress = dataBean.getDetailAddress();
        String province = dataBean.getProvinceName();
        String city = dataBean.getCityName();
        String district = dataBean.getDistrictName();
        String address1 = dataBean.getAddress();

        if (contactUser != null) {
            tvName.setText(contactUser);
        }
        if (contactPhone != null) {
            tvPhone.setText(contactPhone);
        }
        // Concatenating a null part yields the text "null", which replace strips: province "A",
        // city null, district "B", address "C" give "AnullBC" and then "ABC".
        tvAddress.setText((province + city + district + address1).replace("null", ""));
        // setChecked here also fires onCheckedChanged, which ignores the call because the button
        // is not pressed.
        checkBox.setChecked(addressList.get(position).getDefaultFlag());
        checkBox.setTag(position);
        tvTips.setText(addressList.get(position).getDefaultFlag() ? "默认地址" : "设为默认");
        if (!TextUtils.isEmpty(addressList.get(position).getLabel())) {
            String label = addressList.get(position).getLabel();
            // Labels of two or more characters take the layout's own width; a one-character label
            // gets the narrower x64 dimension instead.
            if (label.length() > 1) {
                ViewGroup.LayoutParams layoutParams = tvLabel.getLayoutParams();
                layoutParams.width = labelWidth;
                tvLabel.setLayoutParams(layoutParams);
                tvLabel.setText(label);
            } else {
                ViewGroup.LayoutParams layoutParams = tvLabel.getLayoutParams();
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.x64);
                tvLabel.setLayoutParams(layoutParams);
                tvLabel.setText(label);
            }
        } else {
            tvLabel.setVisibility(View.GONE);
        }
    }
    private OnAddressEditListener emptyStateListener;
    public void setOnAddressEditListener(OnAddressEditListener listener) {
        emptyStateListener = listener;
    }

    /**
     * Stays false until the first setData, so the empty-state callback in getItemCount is not
     * fired for the list given to the constructor.
     */
    private boolean dataLoaded;

    /**
     * Once setData has run, every call reports emptiness, so emptyStateListener must be set
     * before then.
     */
    @Override
    public int getItemCount() {
        if (dataLoaded) {
            emptyStateListener.updateEmptyState(addressList == null || addressList.size() == 0);//空
        }
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps get past this check; the setChecked calls made while binding leave
        // isPressed false and would otherwise report a default change on every bind.
        if (!buttonView.isPressed())
            return;
        int index = (int) buttonView.getTag();
        // Unchecking the first entry while it is already the default is undone, so it stays
        // checked; every other change, including unchecking a default that is not first, is passed
        // to the listener with the tapped entry.
        if (index == 0 && addressList.get(index).getDefaultFlag() == true) {
            buttonView.setChecked(true);
        } else {
            // 将该项设置为默认地址
            AddressList.DataBean dataBean = addressList.get(index);
            addressSelectedListener.onDefaultChooseChanged(index, dataBean);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnDefaultChooseListener {
        void onDefaultChooseChanged(int position, AddressList.DataBean dataBean);
    }

    public void setOnDefaultChooseListener(OnDefaultChooseListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    /**
     * dataLoaded is set even for null input, which leaves the list unchanged; otherwise the
     * contents are replaced in place and the view is fully refreshed.
     */
    public void setData(List<AddressList.DataBean> addressList) {
        dataLoaded = true;
        if (addressList != null) {
            this.addressList.clear();
            this.addressList.addAll(addressList);
            this.notifyDataSetChanged();
        }
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_address_libs, parent, false);
        // Read from each new view, so labelWidth is set before any row is bound.
        labelWidth = itemView.findViewById(R.id.txt_address_libs_lable).getLayoutParams().width;
        return CommonViewHolder.create(itemView);
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // The base adapter's binding runs before this row's views are filled.
        super.onBindViewHolder(holder, position);
        bindItemViews(holder, position);
    }

    public interface OnAddressEditListener {
        void updateEmptyState(boolean isEmpty);
    }
}
