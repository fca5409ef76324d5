/*
 * Builds and immediately shows a modal dialog explaining why a set of Android permissions is
 * needed. DataProcess turns the permission names into rows, one per group (microphone, storage,
 * location, camera, phone), by filling three parallel lists with an icon, a title and an
 * explanation. The inner TextAdapter reads those lists by position into a RecyclerView. A flag of
 * 0 selects the default title, button and icons; any other value selects the alternate strings
 * plus the alternate storage and camera icons. The only way to close the dialog is its button,
 * which calls the caller's TextDialogEvent first.
 */
package com.elnenor.hzbeautycommonlib.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.hzbeautycommonlib.R;

import java.util.ArrayList;

/*
*在 Android M 及以上版本中，申请权限时，系统会弹出对话框告知用户需要使用的权限。
* 此类为去申请权限的时候，弹出的弹框，弹框有好几种情况。
* */
public class HZPermissionDialog {


    private Dialog mDialog;
    private Context mContext;
    /**
     * The three lists always grow together in DataProcess, so they keep equal length and the same
     * row order.
     */
    private ArrayList<String> mArrayListOfName = new ArrayList<>();
    private ArrayList<String> mArrayListOfInstructions = new ArrayList<>();
    private ArrayList<Integer> mArrayListOfImage = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private Button mButton;


    public HZPermissionDialog(Context mContext, String[] permissions, int flag, TextDialogEvent event) {
        // Must be set before DataProcess runs, because it reads strings from this context.
        this.mContext = mContext;
        //数据处理
        DataProcess(permissions, flag);
        mDialog = new Dialog(mContext, R.style.permission_dialog2);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hz_permissions_dialog_layout, null, false);
        mTextView = (TextView) view.findViewById(R.id.tv_title);
        // The title size is fixed at 16 density-independent pixels for both styles.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mButton = (Button) view.findViewById(R.id.bn_answer);
        // 0 selects the default style; every other value selects the alternate one.
        if (flag == 0) {
            mTextView.setText(mContext.getResources().getString(R.string.permissions_title));
            mButton.setText(mContext.getResources().getText(R.string.permissions_button_text));
            mButton.setBackgroundResource(R.drawable.permissions_dialog_button_back);
        } else {
            mTextView.setText(mContext.getResources().getString(R.string.permissions_title_beauty));
            mButton.setText(mContext.getResources().getText(R.string.permissions_button_text_beauty));
            mButton.setBackgroundResource(R.drawable.permissions_dialog_button_back_beauty);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog closes; event must be non-null or the click
                // throws.
                event.ButtonEvent();
                mDialog.dismiss();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The lists are already filled at this point, so the adapter needs no change notification.
        TextAdapter adapter = new TextAdapter();
        mRecyclerView.setAdapter(adapter);
        mDialog.setContentView(view);
        // With both cancel options disabled, tapping outside and the back key leave the dialog
        // open; only the button dismisses it.
        mDialog.setCanceledOnTouchOutside(false);//点击不取消
        mDialog.setCancelable(false);//按返回建也不取消
        mDialog.show();
    }


    /**
     * 根据权限数组生成弹框中展示的图标、名称和说明，每类权限只添加一条
     * @param permissions 权限数组，不能为空
     * @param flag 样式标记
     */
    private void DataProcess(String[] permissions, int flag) {
        // A null array throws NullPointerException here instead. An array containing only
        // unrecognised names passes this check and produces a dialog with no rows.
        if (permissions.length == 0) {
            throw new RuntimeException("permissions\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u5982\u679c\u4e3a\u7a7a\u9700\u8981\u5728\u7c7b\u8c03\u7528\u524d\u9762\u505a\u5904\u7406");
        }
        // One flag per group, so repeated or sibling permissions add only one row. Example:
        // {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, SEND_SMS} gives two rows, camera
        // then storage, while SEND_SMS falls to default and adds nothing.
        boolean needLocation = true;
        boolean needCamera = true;
        boolean needReadWrite = true;
        boolean needPhone = true;
        boolean needMicrophone = true;
        for (String temp : permissions) {
            // A switch on a String throws NullPointerException for a null element, so every
            // element must be non-null.
            switch (temp) {
                case Manifest.permission.RECORD_AUDIO://麦克风 录音
                    if (needMicrophone) {
                        mArrayListOfImage.add(R.drawable.hz_permissions_microphone);
                        mArrayListOfName.add(mContext.getResources().getString(R.string.permissions_turn_on_microphone));
                        mArrayListOfInstructions.add(mContext.getResources().getString(R.string.permissions_turn_on_microphone_instructions));
                        needMicrophone = false;
                    }
                    break;
                // The case falls through, so either storage permission triggers the same single
                // row.
                case Manifest.permission.READ_EXTERNAL_STORAGE:// 读写权限 一个跟着另一个走
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (needReadWrite) {//每个权限只添加一条
                        // The flag changes only the storage and camera icons; titles and
                        // explanations are the same in both styles.
                        if (flag == 0) {
                            mArrayListOfImage.add(R.drawable.hz_permissions_photo);
                        } else {
                            mArrayListOfImage.add(R.drawable.hz_permissions_photo_beauty);
                        }
                        mArrayListOfName.add(mContext.getResources().getString(R.string.permission_save_picture));
                        mArrayListOfInstructions.add(mContext.getResources().getString(R.string.permission_save_picture_instructions));
                        needReadWrite = false;
                    }
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:// 定位权限 详细和粗略定位只添加一条
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (needLocation) {
                        mArrayListOfImage.add(R.drawable.hz_permissions_location);
                        mArrayListOfName.add(mContext.getResources().getString(R.string.permission_access_location));
                        mArrayListOfInstructions.add(mContext.getResources().getString(R.string.permission_access_location_instructions));
                        needLocation = false;
                    }
                    break;
                case Manifest.permission.CAMERA://相机
                    if (needCamera) {
                        if (flag == 0) {
                            mArrayListOfImage.add(R.drawable.hz_permissions_camera);
                        } else {
                            mArrayListOfImage.add(R.drawable.hz_permissions_camera_beauty);
                        }
                        mArrayListOfName.add(mContext.getResources().getString(R.string.permissions_open_camera));
                        mArrayListOfInstructions.add(mContext.getResources().getString(R.string.permissions_open_camera_instructions));
                        needCamera = false;
                    }
                    break;
                // These six telephony permissions share one row.
                case Manifest.permission.READ_PHONE_STATE://手机
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    if (needPhone) {
                        mArrayListOfImage.add(R.drawable.hz_permissions_phone);
                        mArrayListOfName.add(mContext.getResources().getString(R.string.permissions_access_mobile_phone));
                        mArrayListOfInstructions.add(mContext.getResources().getString(R.string.permissions_access_mobile_phone_instructions));
                        needPhone = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }


    private class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextViewHolder(LayoutInflater.from((parent.getContext())).inflate(R.layout.hz_pernissions_dialog_recyclerview_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // The row count comes from the name list; the other two lists always have the same
            // size.
            int size = mArrayListOfName.size();
            return size;
        }

        @Override
        public void onBindViewHolder(TextViewHolder holder, int position) {
            // The stored value is a drawable resource id, resolved through the context's resources
            // with no theme.
            holder.imageView.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), mArrayListOfImage.get(position), null));
            holder.textView1.setText(mArrayListOfName.get(position));
            // Row titles use 13 density-independent pixels and explanations use 11.
            holder.textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            holder.textView2.setText(mArrayListOfInstructions.get(position));
            holder.textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }

        class TextViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView1;
            TextView textView2;

            /**
             * Child views are looked up once per holder and reused on every rebind.
             */
            public TextViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.im_image);
                textView1 = (TextView) view.findViewById(R.id.tv_text1);
                textView2 = (TextView) view.findViewById(R.id.tv_text2);
            }
        }
    }

    /**
     * Called from the button's click listener on the UI thread, just before the dialog is
     * dismissed.
     */
    public interface TextDialogEvent {
        void ButtonEvent();
    }

}
