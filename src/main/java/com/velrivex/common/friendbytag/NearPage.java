/*
 * Shows a list of nearby users found from the device's location, with a searching animation until
 * the first result arrives. The chain runs from the permission request to the location read, and
 * then to a delayed main-thread step. That step posts 0x123 to install the adapter and scroll
 * listener, and starts GetDataTask, which appends each page of users to mUserByLocation and
 * advances page. Rows are bound by Mybaseadapter; tag chips for row 0 are built inline and chips
 * for the other rows are built later through an ADD_VIEW message on handler. Scroll, pause and
 * resume hooks play or stop each row's image scroller. onClose marks the page dead, so pending
 * callbacks return early, and then releases listeners, the task and handlers.
 */
package com.velrivex.common.friendbytag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatpage.ChatPage;
import com.velrivex.common.chatpage.SayHelloPageSimple;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.ImgScrollerHolder;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.LocationReader;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearPage extends BasePage
{
    RelativeLayout find_fail;
    RelativeLayout near_searching;
    ImageView near_search_loading;
    RoundedImageView near_search_bgk;
    RelativeLayout near_topbar;
    ImageView circle01;
    ImageView circle02;
    RoundedImageView match_bgk;
    LayoutInflater mInflater;
    private PullupRefreshListview listView;
    Mybaseadapter mybaseadapter;
    /**
     * Only grows: GetDataTask appends each successful page and nothing shown here clears it. The
     * adapter, scroll code and click listeners all index it by list position, and ClickListener
     * keeps the same foodieData object, so edits made there are what the adapter reads on the next
     * bind.
     */
    ArrayList<foodieData> mUserByLocation = new ArrayList<foodieData>();
    double mlon;
    double mlat;
    DnImg mImgLoader = new DnImg();
    Handler mHandler = new Handler();
    /**
     * Captured once, on the first controlscroll call, as the child count plus one; controlscroll
     * acts only when visibleItemCount equals visiblenum + 1 or visiblenum + 2.
     */
    int visiblenum;
    /**
     * Timestamps of title bar taps for double-tap detection; the click handler keeps at most two
     * entries.
     */
    ArrayList<Long> times = new ArrayList<Long>();
    /**
     * One-based page number sent to the server; it advances only after a non-empty page whose
     * first entry has code 0, so a failed or empty reply asks for the same page next time.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Message kind for deferred tag chip building; it must stay distinct from 0x123, which the
     * same handler uses to install the adapter.
     */
    final int ADD_VIEW = 0x111;
    boolean firstload = true;
    /**
     * True between onPause and onResume, so onScroll does not restart image scrollers while the
     * page is hidden.
     */
    private boolean isstopscroll = false;
    /**
     * Cleared first in onClose; the location callback and onPostExecute check it before touching
     * views, because onClose later nulls listView, handler and mContext.
     */
    boolean pageIsLive = true;
    GetDataTask mDataTask = null;
    /**
     * Stays true until the first GetDataTask reaches onPostExecute; until then pull-up refresh
     * does nothing, so only the request started by the location callback can be issued.
     */
    boolean isFirstload = true;
    Context mContext;
    ImageView back;
    ImageView near_top_more;
    /**
     * Registered in initialize and removed in onClose.
     */
    Event.OnEventListener mQuitListener;
    /**
     * At most one refresh listener is registered at a time; the profile click replaces it and
     * onClose removes it.
     */
    Event.OnEventListener mRefreshListener;

    LinearLayout layout_2;

    public NearPage(Context context, int id)
    {
        super(context);
        initialize(context);
    }

    public NearPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public NearPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    public NearPage(Context context)
    {
        super(context);
        initialize(context);
    }

    /**
     * Every constructor ends here. Views are looked up before doLoadingAni and the permission
     * request because both use them, and handler is assigned last, at the end of this method.
     */
    public void initialize(Context context)
    {
        TongJi.add_using_count_id(R.integer.遇见_附近页);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, which drops the layout's own root params, so MATCH_PARENT
        // params are supplied explicitly when adding it.
        layout_2 = (LinearLayout) mInflater.inflate(R.layout.near, null);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(layout_2, params2);

        near_topbar = (RelativeLayout) layout_2.findViewById(R.id.near_topbar);
        near_search_loading = (ImageView) layout_2.findViewById(R.id.near_search_loading);
        near_search_bgk = (RoundedImageView) layout_2.findViewById(R.id.near_search_bgk);
        near_searching = (RelativeLayout) layout_2.findViewById(R.id.near_searching);
        circle01 = (ImageView) layout_2.findViewById(R.id.circle01);
        circle02 = (ImageView) layout_2.findViewById(R.id.circle02);
        match_bgk = (RoundedImageView) layout_2.findViewById(R.id.match_bgk);
        match_bgk.setOval(true);
        // Downloads the current user's icon into the oval match_bgk; a null bitmap leaves the view
        // unchanged, and progress callbacks are ignored.
        mImgLoader.dnImg(Configure.getUserIcon(), 150, new DnImg.OnDnImgListener()
        {
            @Override
            public void onProgress(String url, int progress, int total)
            {
            }

            @Override
            public void onFinish(String url, String path, Bitmap bmp)
            {
                if(bmp != null)
                {
                    match_bgk.setImageBitmap(bmp);
                }
            }
        });
        listView = (PullupRefreshListview) layout_2.findViewById(R.id.near_person_list);
        listView.setDivider(null);
        find_fail = (RelativeLayout) layout_2.findViewById(R.id.find_fail);
        Mylistener mylistener = new Mylistener();
        back = (ImageView) layout_2.findViewById(R.id.back);
        near_top_more = (ImageView) layout_2.findViewById(R.id.near_top_more);
        near_top_more.setOnClickListener(mylistener);
        back.setOnClickListener(mylistener);
        // Started before the location request so the searching overlay animates while the location
        // and first page are pending.
        doLoadingAni();
        // 双击标题栏回到列表顶部
        near_topbar.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Example: taps at 1000 ms and 1300 ms differ by 300, which is under 500, so the
                // list returns to the top; taps at 1000 ms and 1700 ms differ by 700, so the older
                // one is dropped and 1700 becomes the first tap of the next pair.
                times.add(SystemClock.uptimeMillis());
                if(times.size() == 2)
                {
                    long temp = times.get(times.size() - 1) - times.get(0);
                    if(temp < 500)
                    {
                        times.clear();
                        // When the list is more than five rows down, it first jumps to row 5 so
                        // the smooth scroll only animates the short remaining distance.
                        if(firstItem > 5)
                        {
                            listView.setSelection(5);
                        }
                        listView.smoothScrollToPosition(0);
                    }else{
                        times.remove(0);
                    }
                }
            }
        });

        // Starts the chain permission, then location, then data; a denied permission ends it with
        // the searching overlay still shown.
        checkLocationPermission();

        // 退出登录
        mQuitListener = new Event.OnEventListener()
        {
            @Override
            public void onEvent(EventId id, Object ... params)
            {
                // A quit event closes this page; onClose then unregisters this listener.
                if (id == EventId.CLEAR_AND_QUIT)
                {
                    CommunityLayout.main.closePopupPage(NearPage.this);
                }
            }
        };
        Event.addListener(mQuitListener);

        // Created on the thread running initialize and used from the location callback, getView
        // and the teardown in onClose; it handles two message kinds, 0x123 and ADD_VIEW.
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                // Sent once, after a successful location fix, in the same step that starts the
                // first GetDataTask; the adapter starts empty and fills when that task's result is
                // appended.
                if(msg.what == 0x123)
                {
                    mybaseadapter = new Mybaseadapter();
                    listView.setAdapter(mybaseadapter);
                    listView.setCustomOnScrollListener(new AbsListView.OnScrollListener()
                    {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState)
                        {
                            // Idle plays scrollers for rows whose user has more than one image and
                            // stops the rest, while touch scrolling and flinging stop every
                            // scroller. Child i maps to entry firstItem + i - 1, and any child
                            // that fails the cast, lookup or index is skipped by the empty catch.
                            switch (scrollState)
                            {
                                case SCROLL_STATE_IDLE:
                                    for(int i = 0; i < view.getChildCount(); i++)
                                    {
                                        try
                                        {
                                            LinearLayout viewGroup = (LinearLayout) view.getChildAt(i);
                                            ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup
                                                    .findViewById(R.id.myimgscroll);
                                            if(mUserByLocation.get(firstItem + i - 1).imagedata.length > 1)
                                            {
                                                myScrollerLayout.play();
                                            }
                                            else
                                            {
                                                myScrollerLayout.stop();
                                            }
                                        }catch (Exception e)
                                        {
                                        }
                                    }
                                    System.out.println("111");
                                    break;
                                case SCROLL_STATE_TOUCH_SCROLL:
                                    for(int i = 0; i < view.getChildCount(); i++)
                                    {
                                        try
                                        {
                                            LinearLayout viewGroup = (LinearLayout) view.getChildAt(i);
                                            ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup
                                                    .findViewById(R.id.myimgscroll);
                                            myScrollerLayout.stop();
                                        }catch (Exception e)
                                        {
                                        }
                                    }
                                    break;
                                case SCROLL_STATE_FLING:
                                    for(int i = 0; i < view.getChildCount(); i++)
                                    {
                                        try
                                        {
                                            LinearLayout viewGroup = (LinearLayout) view.getChildAt(i);
                                            ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup
                                                    .findViewById(R.id.myimgscroll);
                                            myScrollerLayout.stop();
                                        }catch (Exception e)
                                        {
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                int totalItemCount)
                        {
                            // Stored for the idle handler, onResume and the double-tap jump, which
                            // all need the first visible position outside this callback.
                            firstItem = firstVisibleItem;
                            if(!isstopscroll)
                            {
                                controlscroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                            }
                        }
                    });
                }
                // Builds a row's tag chips after getView has returned, for every row except
                // position 0. Chips are white, 11 dip and single-line, with 12 scaled pixels of
                // side padding and a 10 scaled pixel left margin on all but the first. Unlike the
                // inline path, there is no right margin on the last chip and no call to
                // Utils.AddViewBackgroundSkin.
                if(msg.what == ADD_VIEW)
                {
                    final int position = msg.arg1;
                    // The row's own holder comes in obj, so the tags go to the row bound to position.
                    final ViewHolder holder = (ViewHolder) msg.obj;
                    // The row may be recycled, so chips from the user it showed before are removed
                    // before new ones are added.
                    holder.layout.removeAllViews();
                    for(int i = 0; i < mUserByLocation.get(position).tags.size(); i++)
                    {
                        if(i < mUserByLocation.get(position).tags.size())
                        {
                            TextView textView = new TextView(mContext);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.near_tag_bgk));
                            textView.setLines(1);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            if(i == 0)
                            {
                                params.setMargins(0, 0, 0, 0);
                            }
                            else
                            {
                                params.setMargins(Utils.getRealPixel(10), 0, 0, 0);
                            }
                            textView.setPadding(Utils.getRealPixel(12), 0, Utils.getRealPixel(12), 0);
                            textView.setText(mUserByLocation.get(position).tags.get(i).tagName.toString());
                            holder.layout.addView(textView, params);
                        }

                    }
                    // Click listeners are bound only after the chips, so a row with tags gets
                    // listeners for its current position only when this message runs.
                    setlistener(holder, position);
                }
            };
        };
    }

    /**
     * The spinner turns a full circle around its centre every 1600 ms. Each ring scales from 1 to
     * 3.5 times its size while fading from opaque to clear over 3000 ms, and repeats without end.
     */
    void doLoadingAni()
    {
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        localRotateAnimation.setDuration(1600L);
        // 100000 repeats of 1600 ms keep the spinner turning for 160000 seconds, about 44 hours,
        // unless the view is hidden or cleared first.
        localRotateAnimation.setRepeatCount(100000);
        localRotateAnimation.setRepeatMode(-1);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        this.near_search_loading.startAnimation(localRotateAnimation);
        final AnimationSet circleAnimSet = new AnimationSet(getContext(), null);
        ScaleAnimation sca = new ScaleAnimation(1.0f, 3.5f, 1.0f, 3.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sca.setDuration(3000);// 设置动画持续时间
        sca.setRepeatCount(Animation.INFINITE);
        circleAnimSet.addAnimation(sca);

        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1, 0);
        localAlphaAnimation.setDuration(3000);
        localAlphaAnimation.setRepeatCount(Animation.INFINITE);
        circleAnimSet.addAnimation(localAlphaAnimation);
        this.circle01.startAnimation(circleAnimSet);

        final AnimationSet circleAnimSet2 = new AnimationSet(getContext(), null);
        ScaleAnimation sca2 = new ScaleAnimation(1.0f, 3.5f, 1.0f, 3.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sca2.setDuration(3000);// 设置动画持续时间
        sca2.setRepeatCount(Animation.INFINITE);
        circleAnimSet2.addAnimation(sca2);
        AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(1, 0);
        localAlphaAnimation2.setDuration(3000);
        localAlphaAnimation2.setRepeatCount(Animation.INFINITE);
        circleAnimSet2.addAnimation(localAlphaAnimation2);
        // The second ring starts 1500 ms late, half of the 3000 ms cycle, so the two rings pulse
        // alternately rather than together.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                circle02.startAnimation(circleAnimSet2);
            }
        }, 1500);
    }

    /**
     * Plays the image scroller of rows near the top of the list and stops the others, but only
     * when visibleItemCount is visiblenum + 2 or visiblenum + 1; any other count changes nothing.
     * The whole pass is in one try, so the first exception ends it and the remaining rows are left
     * as they were.
     */
    void controlscroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        try
        {
            LinearLayout viewGroup;
            ImgScrollerHolder myScrollerLayout;
            if(this.firstload)
            {
                // Taken from the first scroll callback after the adapter is set; the +1 and the +2
                // and +1 checks below are all relative to this one snapshot.
                this.visiblenum = (view.getChildCount() + 1);
                this.firstload = false;
            }
            if(visibleItemCount == this.visiblenum + 2)
            {
                Log.i("visibleItemCount", "1-visibleItemCount:" + visibleItemCount);
                for(int i = 0; i < this.visiblenum + 2; i++)
                {
                    viewGroup = (LinearLayout) view.getChildAt(i);
                    myScrollerLayout = (ImgScrollerHolder) viewGroup.findViewById(R.id.myimgscroll);
                    // Here child i is matched with entry firstVisibleItem + i, while the idle
                    // handler and onResume use firstItem + i - 1.
                    if(this.mUserByLocation.get(i + firstVisibleItem).imagedata.length > 1)
                    {
                        // With integer division and a row height of 400, the row plays when its
                        // top is between -40 and 0, or from 0 up to but not including 300 (400 / 4
                        // * 3); otherwise it stops.
                        if((viewGroup.getTop() <= 0 && viewGroup.getTop() >= -(viewGroup.getHeight() / 10))
                                || viewGroup.getTop() < viewGroup.getHeight() / 4 * 3 && viewGroup.getTop() >= 0)
                        {
                            myScrollerLayout.play();
                        }
                        else
                        {
                            myScrollerLayout.stop();
                        }
                    }
                    else
                    {
                        myScrollerLayout.stop();
                    }

                }
            }
            if(visibleItemCount == this.visiblenum + 1)
            {
                Log.i("visibleItemCount", "2-visibleItemCount:" + visibleItemCount);
                for(int j = 0; j < this.visiblenum + 1; j++)
                {
                    viewGroup = (LinearLayout) view.getChildAt(j);
                    myScrollerLayout = (ImgScrollerHolder) viewGroup.findViewById(R.id.myimgscroll);
                    if(this.mUserByLocation.get(j + firstVisibleItem).imagedata.length > 1)
                    {
                        // With fewer rows on screen the window narrows: for a row height of 400,
                        // it plays only when its top is between 0 and 200 inclusive.
                        if(viewGroup.getTop() >= 0 && viewGroup.getTop() <= viewGroup.getHeight() / 2)
                        {
                            myScrollerLayout.play();
                        }
                        else
                        {
                            myScrollerLayout.stop();
                        }
                    }
                    else
                    {
                        myScrollerLayout.stop();
                    }

                }
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * First visible adapter position from the latest onScroll; it stays 0 until the list first
     * scrolls.
     */
    int firstItem = 0;


    /**
     * On grant the location is read; on denial nothing happens, so find_fail stays hidden and the
     * searching overlay keeps running.
     */
    private void checkLocationPermission()
    {
        PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener()
        {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions)
            {
                getLocation();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions)
            {

            }
        });
    }

    /**
     * pageIsLive is checked on arrival and again after the 100 ms delay, because the page can
     * close in between and onClose nulls handler and listView.
     */
    private void getLocation()
    {
        new LocationReader().getLocation(getContext(), new LocationReader.OnLocationListener()
        {
            @Override
            public void onComplete(final double lon, final double lat, final int errorCode)
            {
                if (!pageIsLive)
                    return;

                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!pageIsLive)
                            return;

                        // Zero means a usable fix. The 0x123 message is only queued, so the
                        // adapter is installed on a later main-loop pass; onPostExecute tolerates
                        // a null adapter.
                        if (errorCode == 0)
                        {
                            mlon = lon;
                            mlat = lat;

                            handler.sendEmptyMessage(0x123);
                            mDataTask = new GetDataTask(mlon, mlat);
                            mDataTask.execute();

                            // The pull-up listener captures this first fix, so every later page is
                            // requested with the same coordinates.
                            initListener(mContext, lon, lat);
                            find_fail.setVisibility(View.INVISIBLE);
                        }

                        // Any nonzero code shows find_fail, hides the searching overlay and toasts
                        // that the location could not be read.
                        if (errorCode != 0)
                        {
                            find_fail.setVisibility(View.VISIBLE);
                            near_searching.setVisibility(View.GONE);
                            if (pageIsLive)
                            {
                                DialogUtils.showToast(mContext, "获取地理位置失败", 0, 0);
                            }
                        }
                    }
                }, 100);
            }
        });
    }

    public Handler handler;
    /**
     * Shared scratch slot that each getView call overwrites with the holder of the row it binds.
     */
    ViewHolder holder;

    /**
     * Caches one row's subviews and is stored as that row's tag, so a recycled row skips the
     * lookups.
     */
    public final class ViewHolder
    {
        public ImgScrollerHolder images;
        public TextView username;
        public ImageView sex;
        public TextView distance;
        public TextView sign;
        public TextView say_hello;
        public TextView add_attention;
        public TextView goto_zone;
        public TextView level;
        public LinearLayout layout;
        public LinearLayout tag_area;
        public HorizontalScrollView scbar;
        public ImageView master_sign;
    }

    /**
     * Adapts mUserByLocation directly; item ids are plain positions, so they change meaning
     * whenever the list contents change.
     */
    class Mybaseadapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mUserByLocation.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mUserByLocation.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A null convertView means a fresh row, which gets its views looked up once; a
            // recycled row reuses the holder in its tag.
            if(convertView == null)
            {
                convertView = mInflater.inflate(R.layout.near_item, null);
                holder = new ViewHolder();
                holder.images = (ImgScrollerHolder) convertView.findViewById(R.id.myimgscroll);
                holder.username = (TextView) convertView.findViewById(R.id.username);
                holder.sex = (ImageView) convertView.findViewById(R.id.sex);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.sign = (TextView) convertView.findViewById(R.id.sign);
                holder.say_hello = (TextView) convertView.findViewById(R.id.say_hello);
                holder.add_attention = (TextView) convertView.findViewById(R.id.add_attention);
                holder.goto_zone = (TextView) convertView.findViewById(R.id.goto_zone);
                holder.level = (TextView) convertView.findViewById(R.id.level);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.tags_layout);
                holder.scbar = (HorizontalScrollView) convertView.findViewById(R.id.scbar);
                holder.tag_area = (LinearLayout) convertView.findViewById(R.id.tag_area);
                holder.master_sign = (ImageView) convertView.findViewById(R.id.master_sign);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // The image scroller is fully reset for each bind because a recycled row still holds
            // the previous user's images.
            holder.images.setImages(mUserByLocation.get(position).imagedata);
            holder.images.setRoundCover(false);
            holder.images.doinit();

            holder.username.getPaint().setFakeBoldText(true);
            holder.username.setText(mUserByLocation.get(position).username.trim().toString());
            // level is parsed with Integer.parseInt, so a non-numeric level throws out of getView.
            holder.level.setBackgroundResource(ShareCardRenderer
                    .getLevelIcon(Integer.parseInt(mUserByLocation.get(position).level)));
            // Only a trimmed sex of "男" (male) gets the male icon; any other value, empty
            // included, shows the female icon.
            if("男".equals(mUserByLocation.get(position).sex.trim()))
            {
                holder.sex.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_male_icon));
            }else{
                holder.sex.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_female_icon));
            }
            holder.distance.setText(mUserByLocation.get(position).distance.toString());
            // A sign that is empty after trimming is replaced with a fixed default line.
            if(mUserByLocation.get(position).sign.trim().toString().length() > 0)
            {
                holder.sign.setText(mUserByLocation.get(position).sign.trim().toString());
            }else{
                holder.sign.setText("Ta没有态度宣言");
            }
            // A kol value of exactly "1" shows master_sign; any other value hides it, which also
            // clears it on recycled rows.
            if("1".equals(mUserByLocation.get(position).kol))
            {
                holder.master_sign.setVisibility(View.VISIBLE);
            } else
            {
                holder.master_sign.setVisibility(View.GONE);
            }

            // chat_state "2" gets the chat label and icon; every other state, including "1", "3"
            // and "4", gets the say-hello label.
            if("2".equals(mUserByLocation.get(position).chat_state))
            {
                // 聊天
                holder.say_hello.setText("聊天");
                Drawable chat_icon = getResources().getDrawable(R.drawable.chat_nearby_icon_selector);
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size first.
                chat_icon.setBounds(0, 0, chat_icon.getMinimumWidth(), chat_icon.getMinimumHeight());
                holder.say_hello.setCompoundDrawables(chat_icon, null, null, null);
            }else{
                // 打招呼
                holder.say_hello.setText("打招呼");
                Drawable chat_icon = getResources().getDrawable(R.drawable.func_btn_img_selector);
                chat_icon.setBounds(0, 0, chat_icon.getMinimumWidth(), chat_icon.getMinimumHeight());
                holder.say_hello.setCompoundDrawables(chat_icon, null, null, null);
            }

            // A recycled row keeps its horizontal scroll offset, so the tag strip is returned to
            // its start.
            holder.scbar.scrollTo(0, 0);
            if(mUserByLocation.get(position).tags.size() > 0)
            {
                // Row 0 builds its chips inline, while every other row defers them to an ADD_VIEW
                // message, so those chips appear on a later main-loop pass.
                if(position == 0)
                {
                    holder.layout.removeAllViews();
                    for(int i = 0; i < mUserByLocation.get(position).tags.size(); i++)
                    {
                        if(i < mUserByLocation.get(position).tags.size())
                        {
                            TextView textView = new TextView(mContext);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                            textView.setBackgroundResource(R.drawable.near_tag_bgk);
                            Utils.AddViewBackgroundSkin(textView);
                            textView.setLines(1);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            if(i == 0)
                            {
                                params.setMargins(0, 0, 0, 0);
                            }
                            else if(i == mUserByLocation.get(position).tags.size() - 1)
                            {
                                // The last chip also gets a 20 scaled pixel right margin so it
                                // does not sit flush against the end of the scroll strip.
                                params.setMargins(Utils.getRealPixel(10), 0, Utils.getRealPixel(20), 0);
                            }
                            else
                            {
                                params.setMargins(Utils.getRealPixel(10), 0, 0, 0);
                            }
                            textView.setPadding(Utils.getRealPixel(12), 0, Utils.getRealPixel(12), 0);
                            textView.setText(mUserByLocation.get(position).tags.get(i).tagName.toString());
                            holder.layout.addView(textView, params);
                        }

                    }
                    setlistener(holder, position);
                }
                else
                {
                    Message msg = new Message();
                    msg.arg1 = position;
                    msg.what = ADD_VIEW;
                    // The holder travels in the message itself, so a later getView that overwrites
                    // the holder field does not change which row receives these chips.
                    msg.obj = holder;
                    handler.sendMessage(msg);
                }
                // The tag area is shown at once, even when its chips are still waiting in the
                // message queue.
                holder.tag_area.setVisibility(View.VISIBLE);
            }else{
                // With no tags no ADD_VIEW message is sent, so listeners must be bound here or the
                // row would keep the previous user's clicks.
                holder.tag_area.setVisibility(View.GONE);
                setlistener(holder, position);
            }

            return convertView;
        }

    }

    /**
     * One ClickListener serves the four clickable views of a row and holds that row's foodieData
     * object and position.
     */
    void setlistener(ViewHolder holder, int position)
    {
        ClickListener clickListener = new ClickListener(mUserByLocation.get(position), position);
        MQTTReceiver mqttReceiver = new MQTTReceiver(mUserByLocation.get(position), position);
        holder.say_hello.setOnClickListener(clickListener);
        holder.add_attention.setOnClickListener(clickListener);
        holder.goto_zone.setOnClickListener(clickListener);
        holder.username.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the clicked view's id; each branch first passes through
     * ViewOnClickAction.viewOnClick and gives up when it returns false.
     */
    class ClickListener implements OnClickListener
    {
        private foodieData data;
        int position;

        public ClickListener(foodieData data, int position)
        {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if(id == R.id.say_hello)// 打招呼
            {
                if(!ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_打招呼))
                {
                    return;
                }

                // States "2" and "4" open the chat page, with a fixed fallback when the local
                // nickname is empty; "1" opens the say-hello page; "3" toasts that only three
                // greetings are allowed; any other state does nothing.
                if("2".equals(data.chat_state) || "4".equals(data.chat_state))
                {
                    ChatPage chatPage = (ChatPage) PageLoader.loadPage(1280127,
                            mContext);
                    String userid = Configure.getLoginUid();
                    String nickname = Configure.getNickname();
                    if(TextUtils.isEmpty(nickname))
                    {
                        nickname = "本机昵称";
                    }
                    chatPage.setUserId(data.userId, userid, data.username, nickname);
                    CommunityLayout.main.popupPage(chatPage);
                }
                else if("1".equals(data.chat_state))
                {
                    SayHelloPageSimple sayHelloPage = new SayHelloPageSimple(getContext());
                    sayHelloPage.setSayHelloSateListener(new SayHelloPageSimple.SayHelloSateListener()
                    {
                        @Override
                        public void onSayHello(int state)
                        {
                            // data is the same object held in mUserByLocation, so the new state
                            // and isSayHello show on the row's next bind; nothing here asks the
                            // adapter to redraw.
                            data.chat_state = String.valueOf(state);
                            data.isSayHello = true;
                        }
                    });
                    sayHelloPage.setData(Configure.getLoginUid(), data.userId);
                    CommunityLayout.main.popupPage(sayHelloPage, true, false);
                }
                else if("3".equals(data.chat_state))
                {
                    DialogUtils.showToast(getContext(), "只能打3次招呼哦", 0);
                }
            }
            else if(id == R.id.add_attention)// 关注
            {
                if(!ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_加关注))
                {
                    return;
                }
                // The page is popped up before getdatafromitem hands it this row's data, position
                // and current attention state.
                NearItemMorePage nearitemmorepage = (NearItemMorePage) PageLoader.loadPage(
                        1280205, getContext());
                CommunityLayout.main.popupPage(nearitemmorepage, false, false);
                nearitemmorepage.getdatafromitem(data, position, data.attention_state);
            }
            else if(id == R.id.username || id == R.id.goto_zone)// 去Ta空间
            {
                if(!ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_去Ta空间))
                {
                    return;
                }
                // The profile page is shown first and then given the user id; the listener below
                // carries any follow change made there back to this row.
                SomeonePageV174 someonePage = (SomeonePageV174) PageLoader.loadPage(
                        1280175, getContext());
                CommunityLayout.main.popupPageAnim(someonePage, 1);
                someonePage.setUserId(data.userId);
                // One listener at a time, bound to the last tapped row's data and position.
                // params[0] must be non-null, or toString throws.
                if(mRefreshListener != null)
                {
                    Event.removeListener(mRefreshListener);
                }
                mRefreshListener = new Event.OnEventListener()
                {
                    @Override
                    public void onEvent(EventId id, Object ... params)
                    {
                        // 关注状态刷新
                        if (id == EventId.REFRESH_NEAR_PERSON)
                        {
                            // "follow" or "both" marks the row as followed and sets data.text to
                            // the unfollow label; any other status marks it unfollowed. The
                            // adapter is then refreshed if it still exists.
                            String status = params[0].toString();
                            if("follow".equals(status) || "both".equals(status))
                            {
                                data.attention_state = true;
                                data.text = "取消关注";
                                mUserByLocation.get(position).attention_state = true;
                            }else{
                                data.attention_state = false;
                                data.text = "关注";
                                mUserByLocation.get(position).attention_state = false;
                            }
                            if(mybaseadapter != null)
                            {
                                mybaseadapter.notifyDataSetChanged();
                            }
                        }
                    }
                };
                Event.addListener(mRefreshListener);
            }
        }
    }

    /**
     * Reacts to an incoming chat message whose trimmed sender equals this row's trimmed user id.
     * Once a greeting has been sent (isSayHello), it sets chat_state to "2" and reports the change
     * through ReqData.changeChatState. A null data or null message is ignored.
     */
    class MQTTReceiver implements MQTTChat.OnReceiveListener
    {
        private foodieData data;
        int position;

        public MQTTReceiver(foodieData data, int position)
        {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onReceivedMsg(MQTTChatMsg msginfo)
        {
            if(data != null)
            {
                if(msginfo != null)
                {
                    if(data.userId.trim().equals(msginfo.sender.trim()))
                    {
                        if(data.isSayHello)
                        {
                            data.chat_state = "2";

                            // The report runs on its own thread, off the thread delivering the
                            // message, and a failure is only printed.
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        ReqData.changeChatState(data.userId);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }

        }

        @Override
        public void onForceOffline()
        {
        }

        @Override
        public void onReceivedHistoryMsg(MQTTChatMsg[] msginfo)
        {
        }
    }

    /**
     * Each pull-up starts a new GetDataTask with the coordinates captured here, but only after the
     * first load has finished, and it also puts the list into its loading-more state.
     */
    public void initListener(final Context context, final double lon, final double lat)
    {
        listView.setPullupRefreshListener(new PullupRefreshListview.PullupRefreshListener()
        {

            @Override
            public void onPullupRefresh()
            {
                if(!isFirstload)
                {
                    mDataTask = new GetDataTask(lon, lat);
                    mDataTask.execute();
                    listView.isLoadingMore();
                }
            }
        });
    }

    /**
     * Every visible scroller is stopped, and isstopscroll keeps scroll callbacks from restarting
     * them until onResume.
     */
    @Override
    public void onPause()
    {
        for(int i = 0; i < listView.getChildCount(); i++)
        {
            try
            {
                LinearLayout viewGroup = (LinearLayout) listView.getChildAt(i);
                ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup.findViewById(R.id.myimgscroll);
                myScrollerLayout.stop();
            }catch (Exception e)
            {
            }
        }
        isstopscroll = true;
        super.onPause();
    }

    /**
     * Restarts scrollers for visible rows with more than one image, using the firstItem + i - 1
     * mapping; children that fail are skipped. isstopscroll is cleared afterwards so scrolling can
     * manage them again.
     */
    @Override
    public void onResume()
    {
        for(int i = 0; i < listView.getChildCount(); i++)
        {
            try
            {
                LinearLayout viewGroup = (LinearLayout) listView.getChildAt(i);
                ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup.findViewById(R.id.myimgscroll);
                if(mUserByLocation.get(firstItem + i - 1).imagedata.length > 1)
                {
                    myScrollerLayout.play();
                }
                else
                {
                    myScrollerLayout.stop();
                }
            }catch (Exception e)
            {
            }

        }
        isstopscroll = false;
        super.onResume();
    }

    /**
     * pageIsLive is cleared first so any in-flight location callback or task result returns early.
     * Then listeners are unregistered, scrollers closed, the task cancelled, and the adapter,
     * list, handlers and context released.
     */
    @Override
    public void onClose()
    {
        pageIsLive = false;
        Event.removeListener(mQuitListener);
        if (mRefreshListener != null)
        {
            Event.removeListener(mRefreshListener);
            mRefreshListener = null;
        }

        for(int i = 0; i < listView.getChildCount(); i++)
        {
            try
            {
                LinearLayout viewGroup = (LinearLayout) listView.getChildAt(i);
                ImgScrollerHolder myScrollerLayout = (ImgScrollerHolder) viewGroup.findViewById(R.id.myimgscroll);
                myScrollerLayout.close();
            }catch (Exception e)
            {
            }
        }

        if (mDataTask != null)
        {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a cancelled
            // load never appends to the list.
            mDataTask.cancel(true);
        }

        mybaseadapter = null;
        listView.setAdapter(null);
        listView = null;
        if (handler != null)
        {
            // Passing null removes every pending message and runnable, including queued 0x123,
            // ADD_VIEW and delayed location steps.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mContext = null;
        super.onClose();
    }

    /**
     * Fetches one page of users near the given coordinates; the request runs off the main thread
     * and the result is applied in onPostExecute on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, PageDataInfo.NearUserDatas>
    {
        double mLon;
        double mLat;
        int mRang;

        GetDataTask(double lon, double lat)
        {
            mLon = lon;
            mLat = lat;
            mRang = 50000;
        }

        @Override
        protected PageDataInfo.NearUserDatas doInBackground(Void ... params)
        {
            JSONObject json = new JSONObject();
            try
            {
                // page is read here off the main thread and changed only in onPostExecute; the
                // coordinates go out under the keys log and lat.
                json.put("page", page);
                json.put("page_size", page_size);
                json.put("log", mLon);
                json.put("lat", mLat);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            return ServiceUtils.getUserByLocation(json);
        }

        @Override
        protected void onPostExecute(PageDataInfo.NearUserDatas nearUserData)
        {
            // listView may already be null after onClose, so nothing below may run on a closed
            // page.
            if (!pageIsLive)
                return;

            // These run for every result, including null: the list stops refreshing, the overlay
            // hides, and pull-up loading becomes possible even after a failure.
            listView.refreshFinish();
            near_searching.setVisibility(View.GONE);
            isFirstload = false;
            if (nearUserData == null)
                return;


            // A non-empty CLTShowMenuFlag shows a prompt to complete the profile; the positive
            // button only dismisses it, while cancel dismisses it and closes this page.
            if (!TextUtils.isEmpty(nearUserData.CLTShowMenuFlag))
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final CustomGenericDialog dialog = new CustomGenericDialog(getContext());
                        dialog.setMessage("", "完善个人信息\n才能遇见更多小伙伴");
                        dialog.setPositiveButton("立即完善", new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelButton(getContext().getString(R.string.cancel), new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                CommunityLayout.main.closePopupPage(NearPage.this);
                            }
                        });
                        dialog.show();
                    }
                });
            }

            ArrayList<foodieData> datalist = nearUserData.datalist;
            // Success needs a non-empty list whose first entry has code 0; only that entry's code
            // is checked. Example: on page 1 a reply of 10 entries with code 0 is appended, and
            // page becomes 2.
            if(datalist != null && datalist.size() > 0 && datalist.get(0).code == 0)
            {
                mUserByLocation.addAll(datalist);
                page += 1;

                if (mybaseadapter != null)
                {
                    mybaseadapter.notifyDataSetChanged();
                }

                super.onPostExecute(nearUserData);
            }
            else
            {
                // A first entry with a nonzero code toasts its msg, and a null list toasts a
                // network error, while an empty list shows no toast. All three tell the list there
                // is nothing more to load.
                if (datalist != null && datalist.size() > 0 && datalist.get(0).code != 0)
                {
                    if (pageIsLive)
                    {
                        DialogUtils.showToast(mContext, datalist.get(0).msg, 1, 0);
                    }
                } else if (datalist == null)
                {
                    DialogUtils.showToast(mContext, "当前网络不给力，请稍后再试", 0, 0);
                }
                listView.setHasMore(false);
            }
        }
    }

    /**
     * Handles the title bar buttons: back closes this page, and the more button pops up
     * NearTopMorePage above it.
     */
    class Mylistener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if(id == R.id.back)
            {
                CommunityLayout.main.closePopupPage(NearPage.this);
            }
            else if(id == R.id.near_top_more)
            {
                NearTopMorePage nearTopMorePage = (NearTopMorePage) PageLoader
                        .loadPage(1280204, mContext);
                CommunityLayout.main.popupPage(nearTopMorePage, false, false);
            }
        }
    }

}
