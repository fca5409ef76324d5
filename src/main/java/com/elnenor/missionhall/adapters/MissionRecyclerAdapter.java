/*
 * Feeds a RecyclerView with mission cards and an optional trailing load-more footer. Callers
 * replace or append missions through upData and addResData, turn the footer on with setNeedFooter,
 * and switch it between spinner and end text with changeState; each of these data and state
 * changes triggers a full rebind. For a mission row, onBindViewHolder first adjusts the bottom
 * margin. Then setDataToView fills awards, name, counts, remaining days and the new badge, and
 * bindItemBanner loads the picture with Glide and wires the click callback. onViewRecycled clears
 * the Glide loads tied to a holder, and each holder caches the views it has found by id.
 */
package com.elnenor.missionhall.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.hall.ScrollParallaxImageView;
import com.elnenor.missionhall.model.mission_hall.Task;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionRecyclerAdapter extends JaneRecycleAdapter<MissionRecyclerAdapter.ItemViewHolder> {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used by setRemainTime to turn a millisecond
     * gap into a day count.
     */
    public static final long SECONDSOFDAY = 86400000;
    /**
     * Holds the very list passed to the constructor when it is non-null, so upData and addResData
     * change that caller's list too.
     */
    private List<Task.Mission> data;
    private LayoutInflater mInflater;
    /**
     * Every mission-row view inflated in onCreateViewHolder, in creation order; exposed through
     * getItems.
     */
    private List<View> items;
    private Context mContext;

    private RecyclerView mRecyclerView;
    private static final String TAG = "MissionRecyclerAdapter";
    private boolean isNeedFooter = false;//是否需要加载更多
    private int footerType;//加载更多类型
    private OnItemClickListener mListener;
    private static final int TYPE_ITEM = 100;
    private static final int TYPE_FOOTER = 101;
    /**
     * Drives the footer's look: LOADING_MORE shows the spinner and NO_MORE the end text; set
     * through changeState.
     */
    int footer_state = LOADING_MORE;
    static final int NO_MORE = 2;
    static final int LOADING_MORE = 1;
    /**
     * Badge view of the row being bound; setDataToView sets it right before calling
     * setRecommendMissionTip, which reads it, so the two must stay in that order.
     */
    ImageView ivNewMission;

    public MissionRecyclerAdapter(Context context, List<Task.Mission> missions) {

        if (missions == null) {
            data = new ArrayList<>();
        } else {
            data = missions;
        }
        mInflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        mContext = context;
    }

    public void upData(List<Task.Mission> missions) {

        if (missions != null) {
            // Replaces the contents in place rather than swapping the reference; a null argument
            // leaves both the list and the display unchanged.
            data.clear();
            data.addAll(missions);
            notifyDataSetChanged();
            Logger.i(TAG, "upData: ");
        }
    }

    public void addResData(List<Task.Mission> missions) {

        if (missions != null) {
            data.addAll(missions);
            notifyDataSetChanged();
        }
    }

    public void setNeedFooter(boolean needFooter) {
        isNeedFooter = needFooter;
    }

    public void setFooterType(int footerType) {
        this.footerType = footerType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        System.gc();
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer, the extra last position added by getItemCount is the footer, e.g. 5
        // missions give positions 0–4 as items and 5 as the footer.
        if (isNeedFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {

        Logger.i(TAG, "getItemCount: " + data.size());
        if (data == null) {
            return 0;
        }
        if (isNeedFooter) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_FOOTER) {
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressbar);
            TextView textView = (TextView) holder.getView(R.id.foot_view_item_tv);

            // Resets the footer first, so a footer_state outside the two cases leaves it blank.
            progressBar.setVisibility(View.GONE);
            textView.setText("");

            switch (footer_state) {

                case LOADING_MORE:

                    progressBar.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    break;

                case NO_MORE:
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);

                    textView.setText("没有更多内容了");
                    break;
            }

        } else if (getItemViewType(position) == TYPE_ITEM) {

            try {
                ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Only the last row gets the x10 bottom margin, and when the footer is on the last
                // position is the footer, so no mission row gets it. Other rows get back the
                // layout's own margin, since a holder that once sat at the end would otherwise
                // keep the larger one.
                if(position == getItemCount() - 1){

                    lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
                } else {
                    lp.bottomMargin = holder.defaultBottomMargin;
                }
                holder.itemView.setLayoutParams(lp);
                setDataToView(holder, position);
                holder.bindItemBanner(data, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<View> getItems() {

        return items;
    }

    public void changeState(int status) {

        footer_state = status;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        switch (viewType) {

            case TYPE_ITEM:
                // Each mission-row view is remembered in items; footer views are not.
                itemView = mInflater.inflate(R.layout.item_recycler_fragment_mission_v21, parent, false);
                items.add(itemView);
                break;

            case TYPE_FOOTER:
                itemView = mInflater.inflate(R.layout.item_foot, parent, false);
                itemView.setClickable(false);
                break;

            default:
                items.add(itemView);
                break;
        }

        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }


    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        try {

            // Cancels the holder's Glide loads so a load finishing after recycling does not set a
            // bitmap into a view now bound to another mission; exceptions here are printed and
            // recycling continues.
            if (holder!= null && holder.parallaxViewWeakRef!=null) {

                Glide.clear(holder.parallaxViewWeakRef);
                holder.bitmapSimpleTarget.getRequest().clear();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onViewRecycled(holder);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private Map<Integer, View> mViewCache;
        public ScrollParallaxImageView parallaxViewWeakRef;
        private SimpleTarget<Bitmap> bitmapSimpleTarget;
        /**
         * Bottom margin from the inflated layout, read once so onBindViewHolder can restore it
         * after giving the last row a larger one.
         */
        private final int defaultBottomMargin;
        /**
         * Original text colors and typeface of the remaining-days label; setRemainTime paints the
         * not-started state pink with a normal typeface, so each bind restores these values first.
         */
        private ColorStateList remainDaysColors;
        private Typeface remainDaysTypeface;

        public ItemViewHolder(View itemView) {
            super(itemView);

            if (mViewCache == null) {
                mViewCache = new HashMap<>();
            }
            ScrollParallaxImageView mImageView =  itemView.findViewById(R.id.iv_item_hall);
            parallaxViewWeakRef = new WeakReference<>(mImageView).get();
            // Reads the margin from the layout params set by inflating against the parent, before
            // any bind changes it.
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
            TextView remainDays = itemView.findViewById(R.id.tv_remaindays);
            if (remainDays != null) {
                remainDaysColors = remainDays.getTextColors();
                remainDaysTypeface = remainDays.getTypeface();
            }



        }

        public void bindItemBanner(final List<Task.Mission> missions, final int position) {
            if(parallaxViewWeakRef != null){


            // Stops before touching the image or the click listener when the mission at this
            // position is null.
            if(missions == null || missions.get(position) == null){

                return;
            }
            // Shows the stock picture at once, so a recycled card does not keep the previous
            // mission's image while the new one loads.
            parallaxViewWeakRef.setImageResource(R.drawable.stand_missionhall_pic);
            if(mContext != null&&!TextUtils.isEmpty(missions.get(position).getPic())){

                // Loads through the application context with the URL trimmed, and keeps the
                // returned target so onViewRecycled can clear its request.
                bitmapSimpleTarget = Glide.with(mContext.getApplicationContext()).load(missions.get(position).getPic().trim()).asBitmap().placeholder(
                        R.drawable.stand_missionhall_pic).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                        if (bitmap != null){

                            parallaxViewWeakRef.setImageBitmap(bitmap);
                        }
                    }
                });


            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the position captured at bind time and looks up the mission in the
                    // list at the moment of the click.
                    mListener.onItemClick(position, missions.get(position));

                }
            });
            }
        }

        public View getView(int id) {

            View mView;
            // Caches each lookup by id, including a null result, so each id is searched in the row
            // only once per holder.
            if (mViewCache.containsKey(id)) {
                mView = mViewCache.get(id);
            } else {

                mView = itemView.findViewById(id);
                mViewCache.put(id, mView);
            }
            return mView;
        }
    }

    private void setDataToView(ItemViewHolder holder, int position) {
        TextView tv_remaincount = (TextView) holder.getView(R.id.tv_remaincount);
        TextView tv_remaindays = (TextView) holder.getView(R.id.tv_remaindays);
        TextView tv_missionname = (TextView) holder.getView(R.id.tv_missionname);
        LinearLayout mission_integration_linear = (LinearLayout) holder.getView(R.id.mission_integration_linear);
        // Both award rows start hidden, so a recycled card shows only the awards present in this
        // mission's rules.
        mission_integration_linear.setVisibility(View.GONE);
        TextView tv_integration_item = (TextView) holder.getView(R.id.tv_integration_item);
        LinearLayout mission_cash_linear = (LinearLayout) holder.getView(R.id.mission_cash_linear);
        mission_cash_linear.setVisibility(View.GONE);
        TextView tv_cash_item = (TextView) holder.getView(R.id.tv_cash_item);

        if (data == null || data.get(position) == null) {
            return;
        }

        Task.Mission mission = data.get(position);
        setAwardContent(
                mission_integration_linear,
                tv_integration_item,
                mission_cash_linear,
                tv_cash_item, mission);
        String missionTitle = mission.getMissionName();
        // An empty name clears the text the view already shows.
        if (!TextUtils.isEmpty(missionTitle)) {
            tv_missionname.setText(missionTitle);
        } else {
            tv_missionname.setText("");
        }
        // Shows available over total, e.g. 3 left out of 10 gives 数量 3/10.
        tv_remaincount.setText("数量 " + mission.getAvailableCount() + "/" + mission.getTotalSnapshot());//剩余份数等与活动设定总数
        // Restores the label's layout look before setRemainTime, because only the not-started case
        // sets its own color and typeface.
        if (holder.remainDaysColors != null) {
            tv_remaindays.setTextColor(holder.remainDaysColors);
        }
        tv_remaindays.setTypeface(holder.remainDaysTypeface);
        setRemainTime(tv_remaindays, mission);
        ivNewMission = (ImageView) holder.getView(R.id.iv_new_mission_hall);
        setRecommendMissionTip(mission);


    }

    private void setAwardContent(LinearLayout integrationLayout, TextView integrationText,
                                 LinearLayout cashLayout, TextView cashText, Task.Mission mission) {
        List<Task.Mission.AwardRuleBean> awardRule = mission.getAwardRule();
        if (awardRule != null) {
            for (int i = 0; i < awardRule.size(); i++) {
                Task.Mission.AwardRuleBean rule = awardRule.get(i);
                int awardType = rule.getAwardType();
                // 2 为积分，3 为现金
                if (awardType == 2) {
                    // A row is shown only for a positive amount; with several rules of the same
                    // type, the last one in the list decides that row.
                    if (rule.getAmount() > 0) {
                        integrationLayout.setVisibility(View.VISIBLE);
                        integrationText.setText(String.valueOf(rule.getAmount()) + "分");
                    } else {
                        integrationLayout.setVisibility(View.GONE);
                    }
                } else if (awardType == 3) {
                    if (rule.getAmount() > 0) {
                        cashLayout.setVisibility(View.VISIBLE);
                        cashText.setText(String.valueOf(rule.getAmount()) + "元");
                    } else {
                        cashLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setRecommendMissionTip(Task.Mission mission) {

        try {

            // Reads two preference entries keyed by mission id: id+"mission" holds a string, and
            // the bare id holds a long time value that defaults to 0.
            String logList = (String) SharePreferenceUtil.getData(mContext, mission.getId() + "mission", "");
            Logger.i(TAG, "setRecommendMissionTip: " + logList);
            long recommendTime = (long) SharePreferenceUtil.getData(mContext, mission.getId() + "", (long) 0);
            long recommendCreated = mission.getRecommendCreated();
            Logger.i(TAG, "setRecommendMissionTip: " + recommendCreated);
            // The badge shows when the mission has a recommend time and either the string entry is
            // empty or the recommend time is newer than the stored one. For example,
            // recommendCreated 500 against a stored 400 shows it, and 400 against 500 hides it.
            if (recommendCreated > 0) {

                if (!TextUtils.isEmpty(logList)) {
                    if (recommendCreated > recommendTime) {

                        ivNewMission.setVisibility(View.VISIBLE);
                    }else {
                        ivNewMission.setVisibility(View.GONE);
                    }
                } else {
                    ivNewMission.setVisibility(View.VISIBLE);

                }
            } else {
                ivNewMission.setVisibility(View.GONE);

            }
        }catch (Exception e){
            // A stored value of a different type fails the cast; the exception is printed and the
            // badge keeps its earlier visibility.
            e.printStackTrace();
        }


    }

    public interface OnItemClickListener {
        void onItemClick(int position, Task.Mission data);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        mListener = listener;
    }

    private void setRemainTime(TextView textView, Task.Mission mission){
        try {
            Date date = new Date(System.currentTimeMillis());

            // Milliseconds until the end time; this is negative once the mission has ended.
            long time =  mission.getEndTime()-date.getTime();
            Logger.e(TAG, "onBindViewHolder: " +time+"\t"+String.valueOf(time / SECONDSOFDAY)+"\t"+(time%SECONDSOFDAY)+"\t"+SECONDSOFDAY);
            // A mission that has not yet begun shows the not-started text whatever its end time
            // is.
            if (System.currentTimeMillis() < mission.getBeginTime())

            {

                textView.setText("尚未开始");
                textView.setTextColor(Color.parseColor("#e75988"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else {
                if (time > 0) {

                    // Rounds partial days up. 1.5 days is 129600000 ms, which gives 1 with
                    // remainder 43200000, so the text is 剩余2天; exactly 172800000 ms also gives
                    // 剩余2天, with no rounding.
                    if (time%SECONDSOFDAY == 0) {
                        textView.setText("剩余" + String.valueOf(time / SECONDSOFDAY) + "天");


                    } else {

                        textView.setText("剩余" + String.valueOf((time / SECONDSOFDAY )+1+ "天"));
                    }
                } else {

                    // An ended mission (time zero or below) shows zero days left.
                    textView.setText("剩余0天");
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }

    }
}
