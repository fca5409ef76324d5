/*
 * Shows a parcel's tracking steps as list rows of address text and time, where any mobile-style
 * number in the address is tinted and made tappable. Tapping a number opens a bottom popup that
 * offers to dial it or cancel. While the popup shows, the host window's alpha fades from 1 to 0.7,
 * and it fades back to 1 when the popup is dismissed. getView calls findNumber, which stores its
 * matches in a shared field that getView then reads to place click spans, so those two steps must
 * stay in that order. Each fade runs on its own thread and posts every step to a Handler, and a
 * counter kept under a lock lets only the latest fade keep going.
 */
package com.elnenor.beautymall.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.LogisticsDetailBean;
import com.elnenor.beautymall.bean.PhoneBean;
import com.elnenor.beautymall.ui.activities.LogisticsDetailsActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsDetailsAdapter extends BaseAdapter {
    public ArrayList<LogisticsDetailBean> mDatas;
    public Context mContext;
    /**
     * Matches from the latest findNumber call, which is the row getView is binding right now; each
     * row overwrites it.
     */
    private ArrayList<PhoneBean> mNowSitePhoneBeen;
    private Integer mFirstposition;//打电话数字的首位坐标
    private Integer mLastposition;//打电话数字的末尾坐标
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private TextView mTvPhoneNum;
    private TextView mTvCancelCall;
    private String mPhoneNum;//要打电话的格式
    private View layoutView;
    private boolean mIsCall=false;
    /**
     * Current alpha of the running fade; it is only read or written while holding mFadeLock.
     */
    private float mAlpha;
    /**
     * Guards mAlpha and mFadeId, which are shared between the click and dismiss callbacks and the
     * fade threads.
     */
    private final Object mFadeLock = new Object();
    /**
     * Generation of the running fade, so an older thread stops on its next step. For example,
     * dismissing mid fade-out raises it from 3 to 4, and the fade-out thread holding 3 breaks out.
     */
    private int mFadeId;
    /**
     * Built with the no-argument constructor, so it handles messages on the thread that creates
     * the adapter; fade threads send what=2 with a Float alpha to apply there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // The cast requires the constructor's context to be a
                    // LogisticsDetailsActivity, or the first fade step throws ClassCastException.
                    setBackgroundAlpha((LogisticsDetailsActivity) mContext, (Float) msg.obj);
                    break;

            }
        }
    };


    public LogisticsDetailsAdapter(Context context, ArrayList<LogisticsDetailBean> datas, View layoutView) {
        mContext = context;
        mDatas = datas;
        this.layoutView = layoutView;
        // Removes the first and last entries from the caller's own list when it has two or more. A
        // list of 5 shows the middle 3, and a list of 2 ends up empty; lists of 0 or 1 are left as
        // they are.
        if(mDatas.size()>1){
            mDatas.remove(0);
            mDatas.remove(mDatas.size()-1);
        }
        // The popup is built once and shared by every row.
        initPopupWindow();
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsScheduleHolder logisticsScheduleHolder;
        // Standard holder reuse: a fresh row is inflated and tagged with its holder, and a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_logistics_details_bm, null);
            logisticsScheduleHolder = new LogisticsScheduleHolder(convertView);
            convertView.setTag(logisticsScheduleHolder);
        } else {
            logisticsScheduleHolder = (LogisticsScheduleHolder) convertView.getTag();
        }
        LogisticsDetailBean logisticsSchedulebean = mDatas.get(position);
        // Besides tinting matches, this refreshes mNowSitePhoneBeen for this row's text, and the
        // loop below relies on that.
        SpannableStringBuilder number = findNumber(logisticsSchedulebean.adress);
        // The copy keeps the color spans, and click spans are added on top at the same offsets.
        SpannableString spannableString = new SpannableString(number);
        if(mNowSitePhoneBeen!=null&&mNowSitePhoneBeen.size()>0){
            for (int i = 0; i < mNowSitePhoneBeen.size(); i++) {
                final String phoneNum = mNowSitePhoneBeen.get(i).phoneNum;
                // Each span captures its own number, so an address holding two numbers opens the
                // popup with whichever one was tapped.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View arg0) {
                        mTvPhoneNum.setText(phoneNum);
                        mPopupWindow.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        final int fadeId;
                        // A new fade claims a fresh id and restarts at alpha 1, so a dismiss fade
                        // still running stops.
                        synchronized (mFadeLock) {
                            fadeId = ++mFadeId;
                            mAlpha=1f;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Every 4 ms alpha drops by 0.01 and is posted, so going from 1 to
                                // 0.7 takes about 30 steps.
                                while(true){
                                    try {
                                        Thread.sleep(4);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    synchronized (mFadeLock) {
                                        // The loop ends when a newer fade has started or alpha is
                                        // no longer above 0.7.
                                        if (fadeId != mFadeId || !(mAlpha > 0.7f)) {
                                            break;
                                        }
                                        Message msg=mHandler.obtainMessage();
                                        msg.what=2;
                                        mAlpha=mAlpha-0.01f;
                                        msg.obj=mAlpha;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);//去下划线
                    }
                }, mNowSitePhoneBeen.get(i).startPostition,  mNowSitePhoneBeen.get(i).endPostition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        logisticsScheduleHolder.tvAdressLogisticsDetails.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        logisticsScheduleHolder.tvAdressLogisticsDetails.setMovementMethod(LinkMovementMethod.getInstance());
        logisticsScheduleHolder.tvTimeLogisticsDetails.setText(logisticsSchedulebean.time);
        return convertView;
    }

    /**
     * 判断是否为电话号码并提取
     */
    private ArrayList<PhoneBean> isPhoneNumber(String phoneStr) {
        ArrayList<PhoneBean> alPhoneData = null;
        // Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. In "tel
        // 13812345678" the match runs from 4 to 15, with the end exclusive. There are no
        // boundaries, so a longer digit run yields its first qualifying 11 digits.
        String lens = "([1][34578]\\d{9})";
        Pattern pl = Pattern
                .compile(lens);
        Matcher ml = pl.matcher(phoneStr);
        // Always returns a list, empty when nothing matches, and never null.
        alPhoneData = new ArrayList<PhoneBean>();
        while (ml.find()) {
            PhoneBean phoneBean;
            String phoneNum = phoneStr.substring(ml.start(), ml.end());
            phoneBean = new PhoneBean(ml.start(), ml.end(), phoneNum);
            alPhoneData.add(phoneBean);
        }
        return alPhoneData;
    }


    private SpannableStringBuilder findNumber(String content) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        ArrayList<PhoneBean> phoneNumber = isPhoneNumber(content);
        mNowSitePhoneBeen = phoneNumber;
        if(phoneNumber!=null&&phoneNumber.size()>0){
            for (int i = 0; i < phoneNumber.size(); i++) {
                PhoneBean phoneBean = phoneNumber.get(i);
                mFirstposition = phoneBean.startPostition;
                mLastposition = phoneBean.endPostition;
                // Colors exactly the same range that getView later makes clickable.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), mFirstposition, mLastposition, Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置指定位置的文字颜色
            }
        }
        return spannable;
    }

    public static class LogisticsScheduleHolder {
        TextView tvAdressLogisticsDetails;
        TextView tvTimeLogisticsDetails;
        ImageView ivTimeLine;
        ImageView ivCommonPointLogisticsDetails;

        public LogisticsScheduleHolder(View view) {
            tvAdressLogisticsDetails = view.findViewById(R.id.tv_adress_logistics_details);
            tvTimeLogisticsDetails = view.findViewById(R.id.tv_time_logistics_details);
            ivCommonPointLogisticsDetails = view.findViewById(R.id.iv_common_point_logistics_details);
            ivTimeLine = view.findViewById(R.id.iv_time_line);
        }
    }

    /**
     * 初始化点击打电话的popupWindow
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the PopupWindow supplies its own container.
        mPopupView = inflater.inflate(R.layout.pop_call_phone_bm, null);
        mTvPhoneNum = (TextView) mPopupView.findViewById(R.id.tv_phone_num);
        mTvCancelCall = (TextView) mPopupView.findViewById(R.id.tv_cancel_call);
        mTvCancelCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mTvPhoneNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mTvPhoneNum.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        mPopupWindow = new PopupWindow(mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dismissal by Cancel, by dialing or by any other route runs the reverse fade.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final int fadeId;
                synchronized (mFadeLock) {
                    fadeId = ++mFadeId;
                    // Always restarts from 0.7, even if a fade-out was only partway, for example
                    // at 0.85.
                    mAlpha = 0.7f;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while(true){
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            synchronized (mFadeLock) {
                                // The loop ends when a newer fade has started or alpha has reached
                                // 0.99.
                                if (fadeId != mFadeId || !(mAlpha < 0.99f)) {
                                    break;
                                }
                                Message msg=mHandler.obtainMessage();
                                msg.what=2;
                                mAlpha=mAlpha+0.01f;
                                // The last step is sent as exactly 1f, so that
                                // setBackgroundAlpha's equality check clears the dim flag. Adding
                                // 0.01 in float steps would otherwise stop just short of 1 and
                                // leave the dim on.
                                msg.obj=mAlpha >= 0.99f ? 1f : mAlpha;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the window's own alpha; FLAG_DIM_BEHIND is cleared only at exactly 1 and added for
        // any other value.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 移除变暗效果
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置成变暗
        }
        // Changes to lp take effect only once they are written back here.
        activity.getWindow().setAttributes(lp);
    }
}
