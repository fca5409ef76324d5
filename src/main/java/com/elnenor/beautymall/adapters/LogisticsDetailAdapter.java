/*
 * Shows logistics tracking steps in a list, colouring each phone number inside a step's text and
 * making it clickable. A click puts that number in a bottom popup, shows the popup and starts a
 * background thread that steps the activity window alpha from 1.0 down to about 0.70. Dismissing
 * the popup starts a second thread that steps the alpha back up to 1. Both threads post each value
 * through alphaHandler to setWindowAlpha on the main thread. The shared fadeThread field, guarded
 * by the adapter lock, makes a newer fade stop an older one, and the popup's number button opens
 * the dialer with the shown number.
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.LogisticsDetailBean;
import com.elnenor.beautymall.bean.PhoneBean;
import com.elnenor.beautymall.ui.activities.order.LogisticsDetailsActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsDetailAdapter extends android.widget.BaseAdapter {

    public ArrayList<LogisticsDetailBean> details;
    public Context context;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the adapter. Messages with what 2 carry a Float alpha, and context must be a
     * LogisticsDetailsActivity for the cast below to succeed.
     */
    Handler alphaHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 2){
                setWindowAlpha(((LogisticsDetailsActivity)context),(float)msg.obj);
            }
        }
    };
    /**
     * Phone matches of the row built most recently. buildAddressText replaces them on every
     * getView, so getView reads them right after that call.
     */
    private ArrayList<PhoneBean> phones;
    private View popView;
    private TextView phoneText,cancelText;//拨打电话和取消按钮
    private PopupWindow popupWindow;
    private View parentView;
    /**
     * Current window alpha of the running fade. The fade threads write it, and it is reset under
     * the adapter lock before each thread starts.
     */
    private float alpha;
    /**
     * Token for the one fade that may keep stepping. A fade thread that finds another thread
     * stored here returns at its next step.
     */
    private Thread fadeThread;
    private Integer startPosition;
    private Integer endPosition;
    private boolean popupReady = false;

    public LogisticsDetailAdapter(Context context, ArrayList<LogisticsDetailBean> details, View parentView) {
        this.details = details;
        this.context = context;
        this.parentView = parentView;
        // The caller's list is trimmed in place, dropping its first and last entries when it has
        // at least two. For example, 5 entries leave 3 rows and 2 entries leave none, while a
        // single entry is kept.
        if(details.size() > 1){
            this.details.remove(0);
            this.details.remove(this.details.size()-1);
        }
        // Builds the popup once, so every clickable number in every row shares it.
        initPopup();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LogisticsViewHolder holder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_logistics_details_bm,null);
            holder = new LogisticsViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (LogisticsViewHolder)convertView.getTag();
        }
        /**
         * 为拨打电话添加点击事件
         */
        LogisticsDetailBean logisticsDetailBean = details.get(position);
        // Must run before the span loop below, because it also refreshes the phones field with
        // this row's matches.
        SpannableStringBuilder address = buildAddressText(logisticsDetailBean.adress);
        SpannableString sp = new SpannableString(address);
        if(phones != null && phones.size() > 0){
            for (int i = 0; i < phones.size(); i++) {
                final String phone = phones.get(i).phoneNum;
                // Each span covers the same character range as the colour span, so taps land on
                // the highlighted digits.
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        phoneText.setText(phone);
                        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
                        // Fades from 1.0 in steps of 0.01 about every 4 ms. It loops while alpha
                        // is above 0.70, so roughly 30 steps end near 0.70.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while(alpha > 0.70f){
                                    try {
                                        Thread.sleep(4);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The token check and the decrement happen under the lock. A
                                    // fade started later swaps fadeThread under the same lock, so
                                    // it cannot interleave with this step.
                                    synchronized (LogisticsDetailAdapter.this) {
                                        if (fadeThread != Thread.currentThread()) {
                                            return;
                                        }
                                        Message message = alphaHandler.obtainMessage();
                                        message.what = 2;
                                        alpha -= 0.01f;
                                        message.obj = alpha;
                                        alphaHandler.sendMessage(message);
                                    }
                                }
                            }
                        });
                        // Resetting alpha and claiming fadeThread together before start makes any
                        // earlier fade stop at its next step, including the fade-in from a
                        // dismiss.
                        synchronized (LogisticsDetailAdapter.this) {
                            alpha = 1.0f;
                            fadeThread = thread;
                        }
                        thread.start();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drops the default link underline; the colour comes from the
                        // ForegroundColorSpan set in buildAddressText.
                        ds.setUnderlineText(false);
                    }
                }, phones.get(i).startPostition, phones.get(i).endPostition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.addressText.setText(sp);
        // LinkMovementMethod is what delivers taps on the text to the ClickableSpans.
        holder.addressText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.timeText.setText(logisticsDetailBean.time);
        return convertView;
    }


    /**
     * Colours every phone match in the text with one fixed colour and stores the matches in phones
     * for getView. The start and end fields end up holding the last match.
     */
    private SpannableStringBuilder buildAddressText(String text){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        phones = findPhones(text);
        if(phones != null && phones.size() > 0){
            for (int i = 0; i < phones.size(); i++) {
                PhoneBean bean = phones.get(i);
                startPosition = bean.startPostition;
                endPosition = bean.endPostition;
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), startPosition,endPosition,  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    private ArrayList<PhoneBean> findPhones(String str) {
        // Matches eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. There are no
        // boundaries, so in a longer digit run the first matching eleven digits are taken, and
        // find resumes after each match so matches never overlap. Example: "tel 13812345678" gives
        // start 4 and end 15.
        String regex  = "([1][34578]\\d{9})";
        Pattern pattern = Pattern.compile(regex);
        //创建给指定模式进行匹配的匹配器
        Matcher matcher = pattern.matcher(str);
        //查找字符串中是否有匹配正则表达式的字符/字符串
        ArrayList<PhoneBean> phones = new ArrayList<PhoneBean>();
        while(matcher.find()){
            String phone = str.substring(matcher.start(),matcher.end());
            // Start and end form the half-open range later used for both spans, and phone is
            // exactly that slice.
            PhoneBean phoneBean = new PhoneBean(matcher.start(), matcher.end(), phone);

            phones.add(phoneBean);
        }
        return phones;
    }


    /**
     * Inflates the popup view and wires its two buttons and the dismiss fade. It must run before
     * any span click, since the click handler uses popupWindow and phoneText.
     */
    private void initPopup(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_call_phone_bm, null);
        //初始化控件
        phoneText = (TextView)popView.findViewById(R.id.tv_phone_num);
        cancelText = (TextView) popView.findViewById(R.id.tv_cancel_call);
        //取消按钮
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                popupWindow.dismiss();
            }
        });
        //电话item
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Intent intent =new android.content.Intent("android.intent.action.DIAL", Uri.parse("tel:"+phoneText.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                //销毁弹出框
                popupWindow.dismiss();
            }
        });
        //设置弹出窗体的View
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Every dismiss, whether by cancel, by dialing or by the popup itself, starts the fade
        // back to full brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Steps alpha up by 0.01 from 0.7 while it is below 0.99. The last value is sent
                // as exactly 1f, so the equality test in setWindowAlpha clears the dim flag even
                // though float sums drift.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while(alpha < 0.99f){
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            synchronized (LogisticsDetailAdapter.this) {
                                if (fadeThread != Thread.currentThread()) {
                                    return;
                                }
                                Message message = alphaHandler.obtainMessage();
                                message.what = 2;
                                alpha += 0.01f;
                                message.obj = alpha >= 0.99f ? 1f : alpha;
                                alphaHandler.sendMessage(message);
                            }
                        }
                    }
                });
                synchronized (LogisticsDetailAdapter.this) {
                    // Starts from 0.7 even if the fade-out has not finished. Claiming fadeThread
                    // here makes that fade-out stop.
                    alpha = 0.7f;
                    fadeThread = thread;
                }
                thread.start();
            }
        });
    }

    /**
     * Writes alpha into the window attributes and keeps FLAG_DIM_BEHIND set for any value other
     * than exactly 1f. It must be called on the main thread, which alphaHandler provides.
     */
    public static void setWindowAlpha(Activity activity, float alpha){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Holds the row's views, which are looked up once per inflated row and reused through the view
     * tag.
     */
    public static class LogisticsViewHolder{
        TextView addressText;
        TextView timeText;
        ImageView pointImage;
        ImageView lineImage;

        public LogisticsViewHolder(View convertView) {
            addressText = (TextView) convertView.findViewById(R.id.tv_adress_logistics_details);
            timeText = (TextView)convertView.findViewById(R.id.tv_time_logistics_details);
            pointImage = (ImageView)convertView.findViewById(R.id.iv_common_point_logistics_details);
            lineImage = (ImageView)convertView.findViewById(R.id.iv_time_line);
        }
    }
}
