/*
 * Shows a horizontal strip of video-face sticker thumbnails and handles selecting them, unlocking
 * locked or time-limited ones, and downloading them. A background thread fills stickerInfoList
 * from VideoFaceResMgr, always putting a null "no sticker" entry at index 0 first.
 * MyStickersAdapter draws each MyItemInfo into a recycled StickerItem, whose integer state picks a
 * corner badge. MyItemClickListener routes a click on a downloadable item to one of two paths: an
 * unlock popup (RecomDisplayMgr) in the shared pop frame, or a registration in the static
 * mDownloadStateInfos map, which checkNeedDownload reads on every getView to start, track or
 * finish the download. clearAll must be called to unregister the network receiver that the
 * constructor registers.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.VideoFaceRes;
import cn.garmevio.resource.VideoFaceResMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.HorizontalListView;
import cn.garmevio.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

/**
 * The onClick override is empty, so clicks are handled only through the list's item listener. The
 * network listener is used so that losing connectivity drops every tracked download.
 */
public class StickerSelectedViewV2 extends LinearLayout implements View.OnClickListener, NetworkStateChangeReceiver.NetworkStateChangeListener
{
    private static final String TAG = "bbb";

    private HorizontalListView mStickersListView;
    private MyStickersAdapter mStickersAdapter;
    private MyItemClickListener mItemClickListener;
    private FrameLayout mPopFrameView;
    /**
     * The unlock popup that is currently open, or null. Clicks replace it only when it is null or
     * has been recycled. closeUnlockView and clearAll release it.
     */
    private RecomDisplayMgr mUnlockView;

    /**
     * Height, in scaled pixels, taken from the list and the items when the device has on-screen
     * navigation keys. The spacer gets the same amount back, so the total height stays fixed at
     * 150 + 180 = 330 units (at 720p scale) either way.
     */
    private int reduceWH;
    /**
     * True from the moment an unlock popup is created until it is closed by the popup's own
     * callbacks or by closeUnlockView. closeUnlockView checks it first.
     */
    private boolean showUnlockView;
    private CameraControlListener mCameraControlListener;
    /**
     * Guards setCurrentSelectedId so that only one delayed selection is pending at a time. It is
     * cleared when the posted runnable finishes.
     */
    private boolean mIsShowing;
    private ConnectivityManager mConnectivityManager;
    private NetworkStateChangeReceiver mNetworkStateChangeReceiver;
    private MyProgressDialog mProgressDialog;
    private OnShowLimitResViewListener mOnShowLimitResViewListener;
    private ResLimitEndUI mResLimitEndUI;

    /**
     * Last position selected by a click. A first-launch click on an item that needs a download
     * resets it to 0.
     */
    private int selectedPosition = 0;
    /**
     * Stays true until the first click is handled. If that first click lands on an item that still
     * needs a download, the click only clears this flag and starts nothing.
     */
    private boolean isFirstInit = true;
    /**
     * Backing list for the adapter, where index 0 is a null placeholder drawn as the "none"
     * thumbnail. The constructor's thread writes to it while the UI thread reads it, so the code
     * locks on the list itself for adds, removals and size reads.
     */
    private ArrayList<MyItemInfo> stickerInfoList = new ArrayList<>();
    /**
     * Prefix for TagMgr keys. The resource id is appended, so id 42 gives
     * "videoface_unlock_id_42". The lock and limit checks look for that tag before marking an
     * item.
     */
    private String flag_prefix = "videoface_unlock_id_";
    private boolean isAlignLeft = false;
    private boolean mIsBusiness = false;
    /**
     * Lock entries whose m_showContent has already been URL-decoded. The set is static and
     * synchronized, so each shared LockRes is decoded at most once, even across several views or
     * rebuilds. Its weak keys let an entry drop out once its LockRes is no longer referenced.
     */
    private static final Set<LockRes> sDecodedLockRes = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<LockRes, Boolean>()));

    /**
     * Builds the non-business sticker list with isAlignLeft set to true.
     */
    public StickerSelectedViewV2(Context context)
    {
        this(context,false,true);
    }

    /**
     * initView runs before the data thread starts, so the adapter exists when that thread posts
     * its refresh. The data comes from the business or the normal resource list, chosen by
     * isBusiness.
     */
    public StickerSelectedViewV2(Context context,boolean isBusiness,boolean isAlignLeft)
    {
        super(context);
        this.isAlignLeft = isAlignLeft;
        mIsBusiness = isBusiness;
        initView();
        // Loading the resource lists and building items runs off the UI thread. Only the adapter
        // refresh is posted back, because notifyDataSetChanged must run on the view's thread.
        Thread dataThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                initData(isBusiness);
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mStickersAdapter != null)
                        {
                            mStickersAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        },"initStickerData");
        dataThread.start();

        mConnectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkStateChangeReceiver = new NetworkStateChangeReceiver();
        if (mNetworkStateChangeReceiver != null)
        {
            mNetworkStateChangeReceiver.setNetworkStateChangeListener(this);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // This registration stays active until clearAll unregisters it. Until then the
            // receiver keeps a reference to this view through the listener.
            getContext().registerReceiver(mNetworkStateChangeReceiver,intentFilter);
        }
    }
	
    /**
     * Stacks the sticker list above an empty spacer in a vertical layout. Both heights are
     * adjusted by reduceWH.
     */
    private void initView()
    {
        // A positive virtual key height shrinks the list and enlarges the spacer by 20 scaled
        // pixels.
        int vH = ShareData.getVirtualKeyHeight(getContext());
        reduceWH = 0;
        if(vH > 0)
        {
            reduceWH = ShareData.getRealPixel_720P(20);
        }
        this.setOrientation(LinearLayout.VERTICAL);
        mStickersListView = new HorizontalListView(getContext());
        mStickersListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mStickersListView.setBackgroundColor(Color.TRANSPARENT);
        mStickersListView.setHorizontalScrollBarEnabled(false);
        mStickersListView.setPadding(0,ShareData.getRealPixel_720P(22),0,ShareData.getRealPixel_720P(8));
        // List height at 720p scale: 150 units minus reduceWH, and the padding of 22 on top and 8
        // at the bottom is taken from inside that height.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ShareData.getRealPixel_720P(150) - reduceWH);
        addView(mStickersListView,lParams);

        mItemClickListener = new MyItemClickListener();
        mStickersListView.setOnItemClickListener(mItemClickListener);
        mStickersAdapter = new MyStickersAdapter();
        mStickersListView.setAdapter(mStickersAdapter);

        // The spacer reserves 180 units plus reduceWH below the list, so the list sits at a fixed
        // distance above the bottom of this view.
        Space space = new Space(getContext());
        lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ShareData.getRealPixel_720P(180) + reduceWH);
        addView(space,lParams);
    }

    public void setRotate(int degree)
    {
    }

    /**
     * Starts the list with the null "none" entry. It then appends one item for each non-null
     * resource whose isBusiness flag matches the requested mode, so a business resource in the
     * normal list, or the reverse, is skipped. For resources of type 4 the thumbnail is requested
     * at once. When it arrives, the item's m_ex is replaced with the downloaded resource and the
     * adapter is refreshed; if it fails, the item is removed.
     */
    private void initData(boolean isBusiness)
    {
        synchronized(stickerInfoList)
        {
            // Index 0 must hold null, because getView and the click listener treat position 0 as
            // the "none" choice.
            stickerInfoList.add(0,null);
        }
        ArrayList<VideoFaceRes> tempData ;
        if(isBusiness)
        {
            tempData = VideoFaceResMgr.GetBusinessVideoFaceResArr();
        }
        else
        {
            tempData = VideoFaceResMgr.GetVideoFaceResArr();
        }
        if(tempData != null && !tempData.isEmpty())
        {
            Log.i(TAG,"tempData size:" + tempData.size());
        }
        else
        {
            Log.i(TAG,"tempData is null");
        }
        if(tempData != null && !tempData.isEmpty())
        {
            for(int i = 0;i < tempData.size();i++)
            {
                VideoFaceRes videoFaceRes = tempData.get(i);
                if(videoFaceRes != null)
                {
                    if(isBusiness && videoFaceRes.isBusiness)
                    {
                        MyItemInfo itemInfo = getItemInfo(videoFaceRes);
                        synchronized(stickerInfoList)
                        {
                            stickerInfoList.add(itemInfo);
                        }

                        // Type 4 matches the NEED_DOWNLOAD style that getItemInfo gives, so only
                        // items that are not yet downloaded fetch a thumbnail here.
                        if(videoFaceRes.m_type == 4)
                        {
                            PocoCamera.s_downloader.DownloadResThumb(videoFaceRes, new AbsDownloadMgr.Callback()
                            {
                                @Override
                                public void OnProgress(int id, IDownload res, int progress)
                                {

                                }

                                @Override
                                public void OnComplete(int id, IDownload res)
                                {
                                    // The item is found again by id rather than captured, because
                                    // failed items may have been removed and shifted the indexes
                                    // by the time this callback runs.
                                    MyItemInfo itemInfo = getItemInfoById(((VideoFaceRes)res).m_id);
                                    if (itemInfo != null)
                                    {
                                        // getView casts m_ex back to VideoFaceRes and reads its
                                        // m_thumb, so the thumbnail comes from the downloaded
                                        // resource object from now on.
                                        itemInfo.m_ex = res;
                                    }

                                    if(mStickersListView != null)
                                    {
                                        // The refresh is posted to the list's thread, because the
                                        // adapter may be notified only on the UI thread.
                                        mStickersListView.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (mStickersAdapter != null)
                                                {
                                                    mStickersAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void OnFail(int id, IDownload res)
                                {
                                    Log.i(TAG,"download thumb fail " + ((VideoFaceRes)res).m_id);
                                    // The item is dropped from the strip entirely, not shown
                                    // without a thumbnail.
                                    removeFailedThumbItem(((VideoFaceRes)res).m_id);
                                }
                            });
                        }
                    }
                    else if(!isBusiness && !videoFaceRes.isBusiness)
                    {
                        MyItemInfo itemInfo = getItemInfo(videoFaceRes);
                        synchronized(stickerInfoList)
                        {
                            stickerInfoList.add(itemInfo);
                        }

                        if(videoFaceRes.m_type == 4)
                        {
                            PocoCamera.s_downloader.DownloadResThumb(videoFaceRes, new AbsDownloadMgr.Callback()
                            {
                                @Override
                                public void OnProgress(int id, IDownload res, int progress)
                                {

                                }

                                @Override
                                public void OnComplete(int id, IDownload res)
                                {
                                    MyItemInfo itemInfo = getItemInfoById(((VideoFaceRes)res).m_id);
                                    if (itemInfo != null)
                                    {
                                        itemInfo.m_ex = res;
                                    }

                                    if(mStickersListView != null)
                                    {
                                        mStickersListView.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (mStickersAdapter != null)
                                                {
                                                    mStickersAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void OnFail(int id, IDownload res)
                                {
                                    Log.i(TAG,"download thumb fail " + ((VideoFaceRes)res).m_id);
                                    removeFailedThumbItem(((VideoFaceRes)res).m_id);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the item now, but removes it in a posted runnable on the UI thread, so the adapter
     * never sees the list change between its own calls. The item is removed by object, not by
     * index, so later shifts do not remove the wrong entry. An id that is not in the list does
     * nothing.
     */
    private void removeFailedThumbItem(int id)
    {
        final MyItemInfo failInfo = getItemInfoById(id);
        if(failInfo == null)
        {
            return;
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if(stickerInfoList != null)
                {
                    synchronized(stickerInfoList)
                    {
                        stickerInfoList.remove(failInfo);
                    }
                }
                if(mStickersAdapter != null)
                {
                    mStickersAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds the list in place on the caller's thread. The outer lock holds for the whole
     * clear-and-rebuild, and Java locks are re-entrant, so initData's own synchronized blocks do
     * not deadlock. Thumbnail downloads for type 4 items are requested again. This method does not
     * notify the adapter.
     */
    public void onResume()
    {
        if(stickerInfoList != null)
        {
            synchronized(stickerInfoList)
            {
                stickerInfoList.clear();
                initData(mIsBusiness);
            }
        }
    }

    /**
     * Linear search for the first non-null item whose m_uri equals id. As a side effect it stores
     * the found index in mPosition, which the unlock and share callbacks then pass to
     * addDownloadId2List and scrollToCenter. It returns null when the list is null or has no
     * match.
     */
    private MyItemInfo getItemInfoById(int id)
    {
        if(stickerInfoList == null)
        {
            return null;
        }
        synchronized(stickerInfoList)
        {
            for(int i = 0;i < stickerInfoList.size();i++)
            {
                MyItemInfo info = stickerInfoList.get(i);
                if(info != null)
                {
                    if(info.m_uri == id)
                    {
                        info.mPosition = i;
                        return info;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Copies id, thumb, name and the resource itself into a new item. Type 4 gives NEED_DOWNLOAD
     * and any other type gives NORMAL. A new-flag overrides either one with NEW. The lock and
     * limit checks apply only while the style is still NEED_DOWNLOAD. Example: a type 4 item
     * flagged as new becomes NEW and is never marked locked or limited.
     */
    private MyItemInfo getItemInfo(VideoFaceRes videoFaceRes)
    {
        MyItemInfo info = new MyItemInfo();
        info.m_uri = videoFaceRes.m_id;
        info.m_logo = videoFaceRes.m_thumb;
        info.m_name = videoFaceRes.m_name;
        info.m_ex = videoFaceRes;
        switch(videoFaceRes.m_type)
        {
            case 4:
                info.m_style = FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD;
                break;
            default:
                info.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
                break;
        }
        if(VideoFaceResMgr.IsNewVideoFace(info.m_uri))
        {
            info.m_style = FastDynamicListV2.ItemInfo.Style.NEW;
        }

        if(LockResMgr.m_videoFaceLockArr != null && LockResMgr.m_videoFaceLockArr.size() > 0)
        {
            for(final LockRes lockRes : LockResMgr.m_videoFaceLockArr)
            {
                // An item is marked locked only when a lock entry has its id, the share type is
                // non-zero, and the tag for that id is present.
                if(lockRes.m_id == info.m_uri && info.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
                {
                    if(lockRes.m_shareType != 0)
                    {
                        if(TagMgr.CheckTag(getContext(),flag_prefix + lockRes.m_id))
                        {
                            info.m_isLock = true;
                        }
                    }
                }
                // This decode runs once per lock entry, not only the matching one, and rewrites
                // the shared static entry in place. The '%' test leaves text without escapes
                // untouched. Example: "a%20b" becomes "a b"; URLDecoder also turns '+' into a
                // space.
                try
                {
                    // sDecodedLockRes.add is the last test, so an entry is recorded only when its
                    // text is non-empty and contains '%'. If decoding then throws, the entry stays
                    // recorded and is not tried again.
                    if(!TextUtils.isEmpty(lockRes.m_showContent) && lockRes.m_showContent.contains("%") && sDecodedLockRes.add(lockRes))
                    {
                        lockRes.m_showContent = URLDecoder.decode(lockRes.m_showContent,"UTF-8");
                    }
                }
                catch(UnsupportedEncodingException | IllegalArgumentException e)
                {
                    e.printStackTrace();
                    Log.i(TAG,"URLDecoder fail");
                }
            }
        }
        if(LimitResMgr.m_videoFaceLimitArr != null && LimitResMgr.m_videoFaceLimitArr.size() > 0)
        {
            for(final LimitRes limitRes : LimitResMgr.m_videoFaceLimitArr)
            {
                // A limit entry marks the item limited only when the entry's isLimit is set and
                // the same tag key is present.
                if(limitRes.m_id == info.m_uri && info.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
                {
                    if(limitRes.isLimit)
                    {
                        if(TagMgr.CheckTag(getContext(),flag_prefix + limitRes.m_id))
                        {
                            info.mIsLimit = true;
                        }
                    }
                }
            }
        }
        return info;
    }

    public void showMoreBtn(boolean show)
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * The container for unlock popups. While it is null, clicks on locked or limited items open
     * nothing.
     */
    public void setPopFrameView(FrameLayout popFrame)
    {
        mPopFrameView = popFrame;
    }

    public void setCameraControlListener(CameraControlListener cameraControlListener)
    {
        mCameraControlListener = cameraControlListener;
    }

    /**
     * Selects a sticker 100 ms later by replaying a click at the chosen position. Calls made while
     * one is pending are dropped, and an id of -2 or lower only clears the guard. The search looks
     * at NORMAL and NEW items only: it records where the id is and where resource 873 is, and
     * stops once both are found. Example: for [null, 873, 5], id 5 selects position 2, and an id
     * not in the list falls back to position 1. If neither is found, position 0 ("none") is used.
     */
    public void setCurrentSelectedId(final int id)
    {
        if(!mIsShowing)
        {
            mIsShowing = true;
            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if(id > -2)
                    {
                        int position = 0;
                        if (stickerInfoList != null && stickerInfoList.size() > 0)
                        {
                            int defaultResPosition = 0;
                            for (int i = 0; i < stickerInfoList.size(); i++)
                            {
                                MyItemInfo info = stickerInfoList.get(i);
                                if (info != null)
                                {
                                    if (info.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL || info.m_style == FastDynamicListV2.ItemInfo.Style.NEW)
                                    {
                                        if (info.m_uri == 873)
                                        {
                                            defaultResPosition = i;
                                        }
                                        else if (info.m_uri == id)
                                        {
                                            position = i;
                                        }
                                        if (position != 0 && defaultResPosition != 0)
                                        {
                                            //已经找到默认资源的位置与当前选中的资源位置
                                            break;
                                        }
                                    }
                                }
                            }
                            // Index 0 is the null entry and can never match, so 0 here means the
                            // id was not found.
                            if (position == 0)
                            {
                                position = defaultResPosition;
                            }
                        }
                        if(mItemClickListener != null)
                        {
                            // The view is passed as null. The target is always NORMAL or NEW, so
                            // onItemClick never reaches the branch that casts the view to
                            // StickerItem.
                            mItemClickListener.onItemClick(mStickersListView,null,position,position);
                        }
                    }
                    mIsShowing = false;
                }
            },100);
        }
    }

    /**
     * Each of these three helpers forwards to mOnShowLimitResViewListener and does nothing when no
     * listener is set.
     */
    private void showLimitEndUI(final LimitRes limitRes)
    {
        if(mOnShowLimitResViewListener != null)
        {
            mOnShowLimitResViewListener.onShowLimitResEnd(limitRes);
        }
    }

    private void showLimitShareUI(final LimitRes limitRes)
    {
        if(mOnShowLimitResViewListener != null)
        {
            mOnShowLimitResViewListener.onShowLimitResShare(limitRes);
        }
    }

    private void showLimitUnlockSuccess()
    {
        if(mOnShowLimitResViewListener != null)
        {
            mOnShowLimitResViewListener.onShowLimitResUnlockSuccess();
        }
    }

    /**
     * Returns true when a popup was dismissed, so the caller can tell whether anything was closed.
     * While showUnlockView is set, it returns true even if the unlock popup had already gone away.
     * Only when no unlock popup is flagged does it try mResLimitEndUI.
     */
    public boolean closeUnlockView()
    {
        boolean isPopClose = false;
        if(showUnlockView)
        {
            if(mUnlockView != null && mUnlockView.IsShow())
            {
                mUnlockView.OnCancel(true);
                mUnlockView = null;
            }
            showUnlockView = false;
            isPopClose = true;
        }
        else if(mResLimitEndUI != null && mResLimitEndUI.isShow())
        {
            mResLimitEndUI.onCancel(true);
            mResLimitEndUI = null;
            isPopClose = true;
        }
        return isPopClose;
    }

    /**
     * Passes the credit refresh to the open unlock popup, if there is one.
     */
    public void updateCredit()
    {
        if(mUnlockView != null)
        {
            mUnlockView.UpdateCredit();
        }
    }

    /**
     * The callback keeps the limit resource, takes its id as the theme id, and uses the LIMIT
     * resource type. A null limitRes throws when m_id is read.
     */
    public SendWXAPI.WXCallListener getLimitResWxCallback(LimitRes limitRes)
    {
        return new MyWXCallback(limitRes, limitRes.m_id, ResType.LIMIT.GetValue());
    }

    public void setOnShowLimitResViewListener(OnShowLimitResViewListener onShowLimitResViewListener)
    {
        mOnShowLimitResViewListener = onShowLimitResViewListener;
    }

    /**
     * Static, so all instances share it. It is created on the first addDownloadId2List call. Keys
     * are list positions. A null value means the download was requested but checkNeedDownload has
     * not yet set it up.
     */
    private static HashMap<Integer,MyDownloadStateInfo> mDownloadStateInfos;

    /**
     * Drops every tracked download and redraws, so rows in progress go back to their badges. Once
     * clearAll has nulled the adapter this does nothing.
     */
    @Override
    public void onNetworkDisconnect()
    {
        if(mStickersAdapter != null)
        {
            removeAllDownload();
            mStickersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callers pass a list position. It returns true only when the key is new, so a repeated click
     * on a download already tracked does not register it again. The stored value starts as null.
     */
    public boolean addDownloadId2List(int id)
    {
        boolean b = false;
        if(mDownloadStateInfos == null)
        {
            mDownloadStateInfos = new HashMap<>();
        }
        if(!mDownloadStateInfos.containsKey(id))
        {
            mDownloadStateInfos.put(id, null);
            b = true;
        }
        return b;
    }

    /**
     * Calls clearAll on each tracked info that exists, then empties the map. Keys whose value is
     * still null are just removed.
     */
    public void removeAllDownload()
    {
        if(mDownloadStateInfos != null && !mDownloadStateInfos.isEmpty())
        {
            for(Map.Entry<Integer, MyDownloadStateInfo> entry : mDownloadStateInfos.entrySet())
            {
                if(entry != null)
                {
                    MyDownloadStateInfo item = entry.getValue();
                    if (item != null)
                    {
                        item.clearAll();
                    }
                }
            }
            mDownloadStateInfos.clear();
        }
    }

    /**
     * Called from getView for every row and from the click listener. It only acts on positions
     * present in mDownloadStateInfos. The tracked info is rebound to the view now showing that
     * position, so progress follows the row even when views are recycled. Info state 0 means
     * downloading, 1 means finished and 2 means failed. It returns true only in state 0, and that
     * tells getView to skip the normal badge logic.
     */
    private boolean checkNeedDownload(int position, StickerItem item, final VideoFaceRes videoFaceRes)
    {
        boolean needDownload = false;
        if(mDownloadStateInfos != null)
        {
            if(mDownloadStateInfos.containsKey(position))
            {
                MyDownloadStateInfo tempDownloadInfo = mDownloadStateInfos.get(position);
                if (tempDownloadInfo == null)
                {
                    tempDownloadInfo = new MyDownloadStateInfo();
                    mDownloadStateInfos.put(position, tempDownloadInfo);
                }

                // The previous view is read before setItem rebinds it, so the old view's ring can
                // be reset and stops showing this download.
                StickerItem tempDownloadItem = (StickerItem)tempDownloadInfo.getItemView();

                tempDownloadInfo.setItem(position, item);
                if(tempDownloadItem != null)
                {
                    // Resets the old view's ring to 2, the same starting value that StickerItem
                    // state 3 uses.
                    tempDownloadItem.setDownloadProgress(2, true);
                }

                if(tempDownloadInfo.getState() == 0)
                {
                    MyDownloadStateInfo.MyDownloadCallback tempCallback = tempDownloadInfo.getDownloadCallback();
                    item.setState(3);
                    // Only the first pass in state 0 creates a callback and calls DownloadRes.
                    // Later getView passes find the callback already set and only rebind the view.
                    if(tempCallback == null)
                    {
                        // 定义一个新的回调
                        final MyDownloadStateInfo tempInfo = tempDownloadInfo;

                        MyDownloadStateInfo.MyDownloadCallback newCallback = new MyDownloadStateInfo.MyDownloadCallback()
                        {
                            @Override
                            public void OnProgress(int id,IDownload res,int progress)
                            {
                                // Progress is stored on the info first, so a view bound later can
                                // read it. The view updates only when it still shows this
                                // position.
                                tempInfo.setProgress(progress);
                                updateState(3,progress);
                            }

                            @Override
                            public void OnComplete(int id,IDownload res)
                            {
                                // The finished item loses its limit mark and becomes NEW, in
                                // memory and in the persistent new-flag. The map entry is then
                                // removed, so later getView passes draw it from its NEW style
                                // (badge state 4).
                                tempInfo.setProgress(100);
                                tempInfo.setState(1);
                                updateState(4,100);

                                MyItemInfo itemInfo = getItemInfoById(((VideoFaceRes)res).m_id);
                                if(itemInfo != null)
                                {
                                    itemInfo.mIsLimit = false;
                                    itemInfo.m_style = FastDynamicListV2.ItemInfo.Style.NEW;
                                    VideoFaceResMgr.AddVideoFaceNewFlag(getContext(), itemInfo.m_uri);
                                }

                                if(mDownloadStateInfos.containsKey(tempInfo.getPosition()))
                                {
                                    mDownloadStateInfos.remove(tempInfo.getPosition());
                                }
                            }

                            @Override
                            public void OnFail(int id,IDownload res)
                            {
                                // The info is cleared and removed from the map, so a later click
                                // can register the position again. The bound view gets its ring
                                // reset to 0 and loses its selection.
                                tempInfo.setProgress(0);
                                tempInfo.setState(2);
                                tempInfo.setDownloadCallback(null);
                                tempInfo.clearAll();

                                mDownloadStateInfos.remove(tempInfo.getPosition());

                                updateState(2,0);
                            }

                            // Updates the view only if it is still bound to the same position. A
                            // recycled view now showing another row keeps its own state.
                            private void updateState(int state,int progress)
                            {
                                if(tempInfo != null)
                                {
                                    StickerItem view = (StickerItem)tempInfo.getItemView();
                                    if(view != null)
                                    {
                                        if(view.getPosition() == tempInfo.getPosition())
                                        {
                                            view.setState(state);

                                            if(state == 2)
                                            {
                                                view.setDownloadProgress(progress,true);
                                                view.setIsSelected(false);
                                            }
                                            else
                                            {
                                                view.setDownloadProgress(progress,false);
                                            }
                                            view.setDownloadInfo("p:" + progress);
                                        }
                                    }
                                }
                            }
                        };
                        // 设置回调
                        tempDownloadInfo.setDownloadCallback(newCallback);
                        mDownloadStateInfos.put(position, tempDownloadInfo);
                        PocoCamera.s_downloader.DownloadRes(videoFaceRes, newCallback);
                    }
                    needDownload = true;
                }
                else if(tempDownloadInfo.getState() == 1)
                {
                    // 已经下载完成，设置完当前数据后移出记录
                    tempDownloadInfo.setDownloadCallback(null);

                    item.setDownloadProgress(tempDownloadInfo.getProgress(),false);
                    item.setDownloadInfo("p:" + tempDownloadInfo.getProgress());
                    if(tempDownloadInfo != null && tempDownloadInfo.getProgress() == 100)
                    {
                        // A selected item whose info flag is set loses its badge and drops its
                        // entry. Otherwise it keeps the NEW badge (state 4) and the entry stays.
                        if(item.isItemSelected() && tempDownloadInfo.isFlag())
                        {
                            item.setState(0);
                            mDownloadStateInfos.remove(position);
                        }
                        else
                        {
                            item.setState(4);
                        }
                    }
                }
                else if(tempDownloadInfo.getState() == 2)
                {
                    // 下载失败，重新开始下载
                    tempDownloadInfo.setState(0);
                    tempDownloadInfo.setDownloadCallback(null);
                }
            }
        }
        return needDownload;
    }

    /**
     * An Integer is decoded as a drawable resource id. A String starting with "/" is decoded as a
     * file path, and any other non-blank string as an assets path, for example "stickers/a.png".
     * Blank strings and other types give null.
     */
    private Bitmap getThumb(Object ex)
    {
        Bitmap bmp = null;
        if (ex instanceof Integer)
        {
            Integer id = (Integer) ex;
            bmp = BitmapFactory.decodeResource(getContext().getResources(), id);
        }
        else if (ex instanceof String)
        {
            if (ex != null && !ex.toString().trim().equals(""))
            {
                String s = ex.toString();
                if (s.startsWith("/"))
                {
                    bmp = BitmapFactory.decodeFile(s);
                }
                else
                {
                    bmp = FileUtil.getAssetsBitmap(getContext(), s);
                }
            }
        }
        return bmp;
    }
	
    /**
     * Unregisters the receiver the constructor registered, empties the pop frame, releases the
     * popup and detaches the adapter. Fields are nulled afterwards, so a second call skips the
     * unregister. After this, getCount reports 0 because the list is null.
     */
    public void clearAll()
    {
        mConnectivityManager = null;
        if(mNetworkStateChangeReceiver != null)
        {
            mNetworkStateChangeReceiver.setNetworkStateChangeListener(null);
            getContext().unregisterReceiver(mNetworkStateChangeReceiver);
            mNetworkStateChangeReceiver = null;
        }

        if(mPopFrameView != null)
        {
            mPopFrameView.removeAllViews();
            mPopFrameView = null;
        }
        if(mUnlockView != null)
        {
            mUnlockView.ClearAllaa();
            mUnlockView = null;
        }
        if(mStickersListView != null)
        {
            mStickersListView.setOnItemClickListener(null);
            mStickersListView.setAdapter(null);
            mStickersListView = null;
        }
        mStickersAdapter = null;
        mItemClickListener = null;
        mUnlockListener = null;
        if(stickerInfoList != null)
        {
            stickerInfoList.clear();
            stickerInfoList = null;
        }
    }

    /**
     * Share-result callback for limit resources. On a result other than -2 it asks LimitResMgr for
     * the real remaining limit of the matching item and reacts on the main thread. Resources that
     * are not LimitRes are ignored.
     */
    public class MyWXCallback implements SendWXAPI.WXCallListener
    {

        public BaseRes m_res;
        public int m_themeID;
        public int m_type;

        public MyWXCallback(BaseRes res, int themeID, int type)
        {
            m_res = res;
            m_themeID = themeID;
            m_type = type;
        }

        @Override
        public void onCallFinish(int result)
        {
            if(result != -2)
            {
                if(m_res != null)
                {
                    if(m_res instanceof LimitRes)
                    {
                        // This lookup also refreshes mPosition, which the success runnable below
                        // uses for registering the download and scrolling.
                        final MyItemInfo itemInfo = getItemInfoById(m_res.m_id);
                        if(itemInfo != null)
                        {
                            final LimitRes limitRes = (LimitRes)m_res;
                            LimitResMgr.checkVideoFaceRealLimit(getContext(), SysConfig.GetAppVerNoSuffix(getContext()), limitRes, new LimitResMgr.CheckRealLimitResCallback()
                            {
                                @Override
                                public void onProgress()
                                {
                                    // The dialog is created once per pending check and dismissed
                                    // in onFinish.
                                    if(mProgressDialog == null)
                                    {
                                        mProgressDialog = new MyProgressDialog(getContext());
                                        mProgressDialog.setMessage("获取数据...");
                                        mProgressDialog.show();
                                    }
                                }

                                @Override
                                public void onFinish(int code)
                                {
                                    if(mProgressDialog != null)
                                    {
                                        mProgressDialog.dismiss();
                                        mProgressDialog = null;
                                    }
                                    // Codes 0 and 1 show a toast; any other code means the
                                    // real limit was fetched.
                                    if(code == 0)
                                    {
                                        Toast.makeText(getContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(code == 1)
                                    {
                                        Toast.makeText(getContext(), "网络连接失败，请检查你的网络后重试。", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // The limit is still open when the resource is not marked
                                        // ended and the real limit is not "0". In that case the
                                        // download is registered for the item's position and the
                                        // strip scrolls to it.
                                        if(!limitRes.isLimitEnd && !limitRes.mRealLimit.equals("0"))
                                        {
                                            // 未结束
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    showLimitUnlockSuccess();

                                                    addDownloadId2List(itemInfo.mPosition);
                                                    mStickersAdapter.notifyDataSetChanged();
                                                    mStickersListView.scrollToCenter(itemInfo.mPosition);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            // 结束了
                                            limitRes.isLimitEnd = true;
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    showLimitEndUI(limitRes);
                                                }
                                            },500);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Events the host must show for limited resources: the share prompt after an unlock, the ended
     * screen, and unlock success.
     */
    public interface OnShowLimitResViewListener
    {
        void onShowLimitResShare(LimitRes limitRes);

        void onShowLimitResEnd(LimitRes limitRes);

        void onShowLimitResUnlockSuccess();
    }

    /**
     * mPosition stays -1 until getItemInfoById or a click records the item's index. mIsLimit is
     * set by getItemInfo and cleared when a download completes.
     */
    public static class MyItemInfo extends FastDynamicListV2.ItemInfo
    {
        public int mPosition = -1;
        public boolean mIsLimit = false;
    }

    /**
     * currentSelectedId holds a list position, since the click listener passes a position to
     * setSelectedId. The highlight therefore follows an index, not a resource id.
     */
    public class MyStickersAdapter extends BaseAdapter
    {
        private int currentSelectedId;

        public void setSelectedId(int selectedId)
        {
            currentSelectedId = selectedId;
        }

        /**
         * The size is read under the same lock that the loader thread uses for its adds.
         */
        @Override
        public int getCount()
        {
            if(stickerInfoList == null)
            {
                return 0;
            }
            synchronized(stickerInfoList)
            {
                return stickerInfoList.size();
            }
        }

        /**
         * getItem always returns null. The adapter reads stickerInfoList directly, and item ids
         * are just positions.
         */
        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Recycled views carry the previous row's state, so every visual is reset before binding.
         * Position 0 shows the "none" drawable. Other rows get the background, the thumbnail and
         * the download check. When no download is running, the badge comes from the style: limited
         * (5) with its limit thumbnail, locked (1) or download (2) for NEED_DOWNLOAD, and new (4)
         * for NEW. NORMAL rows keep the cleared badge.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            StickerItem item;
            if(convertView == null)
            {
                // Each cell is 140 by 120 units at 720p scale, minus reduceWH, and has 16 units of
                // horizontal padding.
                AbsListView.LayoutParams aParams = new AbsListView.LayoutParams(ShareData.getRealPixel_720P(140) - reduceWH, ShareData.getRealPixel_720P(120) - reduceWH);
                item = new StickerItem(getContext());
                item.setPadding(ShareData.getRealPixel_720P(16),0,ShareData.getRealPixel_720P(16),0);
                item.setLayoutParams(aParams);
                // The view is its own tag, so getTag hands back the same StickerItem when it is
                // recycled.
                item.setTag(item);
            }
            else
            {
                item = (StickerItem)convertView.getTag();
            }
            item.setIsSelected(position == currentSelectedId);
			item.setPosition(position);
            // setState redraws only when the value changes. Resetting to 0 first makes sure the
            // state set later for this row is actually drawn.
            item.setState(0);
            item.setIsDownloadView(false);
            item.setDownloadProgress(0,true);
            item.setDownloadInfo(null);
            item.setThumb(null);
            item.setLimitThumb(null);
            if(position == 0)
            {
                item.setThumbBgColor(0xffebebeb);
                item.setThumb(BitmapFactory.decodeResource(getContext().getResources(),R.drawable.sticker_none),true);
            }
            else
            {
                MyItemInfo itemInfo = null;
                // The index is checked under the lock, because removeFailedThumbItem can shrink
                // the list after getCount was read.
                synchronized(stickerInfoList)
                {
                    if(position < stickerInfoList.size())
                    {
                        itemInfo = stickerInfoList.get(position);
                    }
                }
                if(itemInfo == null)
                {
                    Log.i(TAG,position + " is null");
                }
                else
                {
                    VideoFaceRes videoFaceRes = (VideoFaceRes)itemInfo.m_ex;
                    if(videoFaceRes != null)
                    {
                        item.setThumbBgColor(videoFaceRes.mBgColor);
                        Bitmap bitmap = getThumb(videoFaceRes.m_thumb);
                        // A missing bitmap is only logged. Passing null still clears the previous
                        // row's thumbnail.
                        if(bitmap == null || bitmap.isRecycled())
                        {
                            Log.i(TAG,position + " thumb is null");
                        }
                        item.setThumb(bitmap);

                        if(!checkNeedDownload(position,item,videoFaceRes))
                        {
                            if(itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
                            {
                                if(itemInfo.mIsLimit)
                                {
                                    item.setState(5);
                                    // Finds the limit entry for this item so setLimitRes can load
                                    // its overlay thumbnail. The early return skips nothing that
                                    // follows.
                                    for(int i = 0; LimitResMgr.m_videoFaceLimitArr != null && i < LimitResMgr.m_videoFaceLimitArr.size();i++)
                                    {
                                        LimitRes limitRes = LimitResMgr.m_videoFaceLimitArr.get(i);
                                        if(limitRes != null)
                                        {
                                            if(limitRes.m_id == itemInfo.m_uri)
                                            {
                                                item.setLimitRes(limitRes);
                                                break;
                                            }
                                        }
                                    }
                                    return item;
                                }
                                else if(itemInfo.m_isLock)
                                {
                                    item.setState(1);
                                }
                                else
                                {
                                    item.setState(2);
                                }
                            }
                            else if(itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW)
                            {
                                item.setState(4);
                            }
                        }
                    }
                }
            }
            return item;
        }
    }

    /**
     * Decides for each click whether it selects a sticker or starts an unlock or download flow.
     * needDownload ends up true for every NEED_DOWNLOAD item, and that skips the selection block
     * at the end.
     */
    public class MyItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            boolean needDownload = false;
            // Clicks past the end of the list are ignored.
            if(position < stickerInfoList.size())
            {
                MyItemInfo itemInfo = stickerInfoList.get(position);
                VideoFaceRes videoFaceRes = null;
                if(itemInfo != null)
                {
                    // The index is stored on the item so that later popup and share callbacks can
                    // scroll to it and register its download.
                    itemInfo.mPosition = position;

                    videoFaceRes = (VideoFaceRes)itemInfo.m_ex;
                    if(videoFaceRes != null)
                    {
                        // Any stat link starting with "http" is triggered on every click, before
                        // the item's style is checked.
                        if(videoFaceRes.m_tjLink != null && videoFaceRes.m_tjLink.startsWith("http"))
                        {
                            Utils.UrlTrigger(getContext(), videoFaceRes.m_tjLink);
                        }

                        if (itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
                        {
                            needDownload = true;
                            // Reached only if the very first handled click is on a NEED_DOWNLOAD
                            // item. Any earlier selection clears isFirstInit in the block at the
                            // end.
                            if (isFirstInit)
                            {
                                // 需要下载,且是进入软件时第一次加载,不下载,当做第一个
                                isFirstInit = false;
                                selectedPosition = 0;
                            }
                            else
                            {
                                //需要下载的限时
                                if(itemInfo.mIsLimit && TagMgr.CheckTag(getContext(), flag_prefix + itemInfo.m_uri))
                                {
                                    // Finds the limit entry for this item. A blank or "0" real
                                    // limit marks it ended.
                                    for(LimitRes limitRes : LimitResMgr.m_videoFaceLimitArr)
                                    {
                                        if(limitRes != null && limitRes.m_id == itemInfo.m_uri && TagMgr.CheckTag(getContext(),flag_prefix + limitRes.m_id))
                                        {
                                            if(TextUtils.isEmpty(limitRes.mRealLimit) || limitRes.mRealLimit.equals("0"))
                                            {
                                                limitRes.isLimitEnd = true;
                                            }
                                            if(!limitRes.isLimitEnd)
                                            {
                                                // 限时未结束
                                                if (!TextUtils.isEmpty(limitRes.mLimitExplainTitle) && !TextUtils.isEmpty(limitRes.mLimitExplainContent))
                                                {
                                                    // A recycled popup is discarded so that a new one
                                                    // can be created. A popup that is still live blocks
                                                    // a second one.
                                                    if(mUnlockView != null && mUnlockView.IsRecycle())
                                                    {
                                                        mUnlockView = null;
                                                    }
                                                    if(mUnlockView == null && mPopFrameView != null)
                                                    {
                                                        mPopFrameView.setVisibility(VISIBLE);
                                                        showUnlockView = true;
                                                        // The entry's type is set to 4, the value that
                                                        // StickerItem.setLimitRes treats as needing a
                                                        // download.
                                                        limitRes.m_type = 4;
                                                        mUnlockView = new RecomDisplayMgr(mUnlockListener);
                                                        mUnlockView.Create(mPopFrameView, 1);
                                                        mUnlockView.SetBk(0xcc000000);
                                                        mUnlockView.SetDatas(limitRes, ResType.LIMIT.GetValue());
                                                        mUnlockView.Show();
                                                    }
                                                }
                                                else
                                                {
                                                    boolean updateView = addDownloadId2List(position);
                                                    if(updateView)
                                                    {
                                                        mStickersAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                showLimitEndUI(limitRes);
                                            }
                                            break;
                                        }
                                    }
                                }
                                else if(itemInfo.m_isLock && TagMgr.CheckTag(getContext(),flag_prefix + itemInfo.m_uri))
                                {
                                    // Opens the lock popup for the matching entry, with resource
                                    // type 0, when the share type is non-zero and the tag is
                                    // present.
                                    for (final LockRes lockRes : LockResMgr.m_videoFaceLockArr)
                                    {
                                        if (lockRes.m_id == itemInfo.m_uri)
                                        {
                                            if (lockRes.m_shareType != 0 && TagMgr.CheckTag(getContext(), flag_prefix + lockRes.m_id))
                                            {
                                                if(mUnlockView != null && mUnlockView.IsRecycle())
                                                {
                                                    mUnlockView = null;
                                                }
                                                if(mUnlockView == null && mPopFrameView != null)
                                                {
                                                    mPopFrameView.setVisibility(VISIBLE);
                                                    showUnlockView = true;
                                                    mUnlockView = new RecomDisplayMgr(mUnlockListener);
                                                    mUnlockView.Create(mPopFrameView);
                                                    mUnlockView.SetBk(0xcc000000);
                                                    mUnlockView.SetDatas(lockRes, 0);
                                                    mUnlockView.Show();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // 弹出Toast提示用户网络不可用
                                    if(mConnectivityManager != null)
                                    {
                                        // No active network, or one that is not available, shows a
                                        // toast and ends the click before any download is
                                        // registered.
                                        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                                        if(info == null || (info != null && !info.isAvailable()))
                                        {
                                            Toast.makeText(getContext(),"网络不可用",Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    // A position already tracked returns false and falls through
                                    // with nothing more done. A new one starts at once on the
                                    // clicked view. This cast is why callers must pass the real
                                    // row view for these items.
                                    boolean needUpdateView = addDownloadId2List(position);
                                    if(needUpdateView)
                                    {
                                        ((StickerItem)view).setState(0);
                                        ((StickerItem)view).setDownloadProgress(2,true);
                                        checkNeedDownload(position,(StickerItem)view,videoFaceRes);
                                        return;
                                    }
                                }
                            }
                        }
                        else if(itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW)
                        {
                            VideoFaceResMgr.DeleteVideoFaceNewFlag(getContext(), itemInfo.m_uri);
                            itemInfo.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
                        }
                    }
                }
                // Highlights and centres the position and tells the camera listener. The "none"
                // entry at index 0 is reported with id 0 and a null resource.
                if(!needDownload)
                {
                    if(isFirstInit)
                    {
                        isFirstInit = false;
                    }
					mStickersAdapter.setSelectedId(position);
                    mStickersAdapter.notifyDataSetChanged();

                    mStickersListView.scrollToCenter(position);
                    selectedPosition = position;

                    if(mCameraControlListener != null)
                    {
                        mCameraControlListener.onSelectSticker(videoFaceRes == null?0:videoFaceRes.m_id, videoFaceRes);

                        if(videoFaceRes != null)
                        {
                            // Selecting resource ids 710 to 713 each triggers a fixed link through
                            // Utils.UrlTrigger.
                            if(videoFaceRes.m_id == 710)
                            {
                                Utils.UrlTrigger(getContext(), "http://cav.tracking.example/cav/c11475f7ee/0048302808/?url=http://clickc.admaster.com.cn/c/a77812,b1394708,c112,i0,m101,8a2,8b3,h");
                            }
                            else if(videoFaceRes.m_id == 711)
                            {
                                Utils.UrlTrigger(getContext(),"http://cav.tracking.example/cav/c11475f7ee/0048302810/?url=http://clickc.admaster.com.cn/c/a77812,b1394709,c112,i0,m101,8a2,8b3,h");
                            }
                            else if(videoFaceRes.m_id == 712)
                            {
                                Utils.UrlTrigger(getContext(),"http://cav.tracking.example/cav/c11475f7ee/0048302811/?url=http://clickc.admaster.com.cn/c/a77812,b1394710,c112,i0,m101,8a2,8b3,h");
                            }
                            else if(videoFaceRes.m_id == 713)
                            {
                                Utils.UrlTrigger(getContext(),"http://cav.tracking.example/cav/c11475f7ee/0048302812/?url=http://clickc.admaster.com.cn/c/a77812,b1394711,c112,i0,m101,8a2,8b3,h");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One strip cell. A circular thumbnail with a progress ring, a limit overlay of the same size
     * on top of it, and a badge in the top-right corner. mState starts at 0, so setState(0) on a
     * new view changes nothing.
     */
    public class StickerItem extends RelativeLayout
    {
        private StickerCircleThumb thumb;
        private StickerCircleThumb limitThumb;
        private ImageView stateView;
        private TextView info;
        private RelativeLayout.LayoutParams rParams;
        private int downloadId;
        private boolean isSelected;
        private boolean isDownloadView;
        private int mState;
        private int position;

        public StickerItem(Context context)
        {
            super(context);
            initItemView();
        }

        private void initItemView()
        {
            // Both circles are 108 units at 720p scale, minus reduceWH, and centred in the cell.
            rParams = new LayoutParams(ShareData.getRealPixel_720P(108) - reduceWH, ShareData.getRealPixel_720P(108) - reduceWH);
            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumb = new StickerCircleThumb(getContext());
            // The ring colour goes through ImageUtils.GetSkinColor with 0xffe75887 as the base.
            thumb.setProgressColor(ImageUtils.GetSkinColor(0xffe75887));
            thumb.setProgressWidth(4);
            addView(thumb,rParams);

            rParams = new LayoutParams(ShareData.getRealPixel_720P(108) - reduceWH, ShareData.getRealPixel_720P(108) - reduceWH);
            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The overlay is added after the thumbnail, so it draws on top of it.
            limitThumb = new StickerCircleThumb(getContext());
            addView(limitThumb,rParams);

            // The badge is 34 units square, aligned to the right edge, and pushed down 5 units.
            rParams = new LayoutParams(ShareData.getRealPixel_720P(34),ShareData.getRealPixel_720P(34));
            rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rParams.setMargins(0,ShareData.getRealPixel_720P(5),0,0);
            stateView = new ImageView(getContext());
            addView(stateView,rParams);
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        public int getPosition()
        {
            return this.position;
        }

        public void setThumb(Bitmap bmp)
        {
            setThumb(bmp,false);
        }

        /**
         * isNone switches the thumbnail's draw type. Only the "none" cell at position 0 passes
         * true.
         */
        public void setThumb(Bitmap bmp,boolean isNone)
        {
            thumb.setDrawType(isNone);
            thumb.setImageBitmap(bmp);
        }

        /**
         * A colour of 0 means none was set, so one of three fills is picked by position % 3.
         * Example: position 4 gives 4 % 3 = 1, so 0xfffeedf3. This reads the stored position, so
         * setPosition must run first, as it does in getView.
         */
        public void setThumbBgColor(int color)
        {
            if(color == 0)
            {
                if(position%3 == 0)
                {
                    color = 0xfffefaed;
                }
                else if(position%3 == 1)
                {
                    color = 0xfffeedf3;
                }
                else
                {
                    color = 0xffd2e6f9;
                }
            }
            thumb.setBackgroundColor(color);
        }

        public void setLimitThumb(Bitmap bitmap)
        {
            limitThumb.setImageBitmap(bitmap);
        }

        /**
         * Empty paths are ignored. A bitmap that fails to decode or is recycled is also ignored,
         * so the overlay keeps whatever it showed before.
         */
        public void setLimitThumbPath(String limitThumb)
        {
            if(!TextUtils.isEmpty(limitThumb))
            {
                Bitmap bitmap = Utils.DecodeImage(getContext(),limitThumb,0,-1f,-1,-1);
                if(bitmap != null && !bitmap.isRecycled())
                {
                    setLimitThumb(bitmap);
                }
            }
        }

        /**
         * A type 4 limit entry is downloaded first. Its overlay is set only if this view is still
         * bound to the position captured at call time, because the view may have been recycled for
         * another row by then. Other types decode the overlay path right away.
         */
        public void setLimitRes(LimitRes limitRes)
        {
            if(limitRes != null)
            {
                if(limitRes.m_type == 4)
                {
                    final int bindPosition = position;
                    PocoCamera.s_downloader.DownloadRes(limitRes, new AbsDownloadMgr.Callback2()
                    {
                        @Override
                        public void OnGroupProgress(int id, IDownload[] resArr, int progress)
                        {

                        }

                        @Override
                        public void OnGroupComplete(int id, IDownload[] resArr)
                        {
                        }

                        @Override
                        public void OnGroupFail(int id, IDownload[] resArr)
                        {
                        }

                        @Override
                        public void OnProgress(int id, IDownload res, int progress)
                        {
                        }

                        @Override
                        public void OnComplete(int id, IDownload res)
                        {
                            if(res != null && res instanceof LimitRes && StickerItem.this.getPosition() == bindPosition)
                            {
                                setLimitThumbPath(((LimitRes)res).mLimitThumb);
                            }
                        }

                        @Override
                        public void OnFail(int id, IDownload res)
                        {
                        }
                    });
                }
                else
                {
                    setLimitThumbPath(limitRes.mLimitThumb);
                }
            }
        }

        public void setIsSelected(boolean isSelected)
        {
            this.isSelected = isSelected;
            if(thumb != null)
            {
                thumb.setSelected(isSelected);
            }
        }

        public boolean isItemSelected()
        {
            return this.isSelected;
        }

        public void setIsDownloadView(boolean isDownloadView)
        {
            this.isDownloadView = isDownloadView;
        }

        public void setDownloadId(int downloadId)
        {
            this.downloadId = downloadId;
        }

        public int getDownloadId()
        {
            return downloadId;
        }

        public void setInfoText(String text)
        {
            if(info != null)
            {
                if(TextUtils.isEmpty(text))
                {
                    info.setText("");
                }
                else
                {
                    info.setText(text);
                }
            }
        }

        /**
         * Only a change of value redraws. States 0, 1, 2, 4 and 5 set the badge to none, lock,
         * download, new and limit. State 3 leaves the badge as it is and sets the ring to 2. Other
         * values update mState but draw nothing.
         */
        public void setState(int state)
        {
            if(state != mState)
            {
                mState = state;
                switch (mState)
                {
                    case 0:
                        stateView.setImageDrawable(null);
                        break;
                    case 1:
                        stateView.setImageResource(R.drawable.sticker_lock);
                        break;
                    case 2:
                        stateView.setImageResource(R.drawable.sticker_download);
                        break;
                    case 3:
                        if(thumb != null)
                        {
                            thumb.setProgress(2);
                        }
                        break;
                    case 4:
                        stateView.setImageResource(R.drawable.sticker_new);
                        break;
                    case 5:
                        stateView.setImageResource(R.drawable.sticker_limit);
                        break;
                }
            }
        }

        /**
         * Spins the badge a full turn every 800 ms around its centre, repeating without end.
         * Passing false detaches the animation from the badge.
         */
        private void setLoadingAnim(boolean start)
        {
            if(start)
            {
                // 设置加载动画
                Animation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(800);
                animation.setFillAfter(true);
                animation.setRepeatCount(Animation.INFINITE);
                stateView.startAnimation(animation);
            }
            else
            {
                stateView.setAnimation(null);
            }
        }

        /**
         * With isAnim true, any value is applied. Without it, only values above 2 are applied.
         * Example: (0, false) leaves the ring unchanged, while (100, false) fills it.
         */
        public void setDownloadProgress(int progress,boolean isAnim)
        {
            if(thumb != null)
            {
                if(isAnim)
                {
                    thumb.setProgress(progress);
                }
                else if(progress > 2)
                {
                    thumb.setProgress(progress);
                }
            }
        }

        public void setDownloadInfo(String info)
        {

        }

        /**
         * The eight radii are the x and y radius of each of the four corners, so every corner is
         * rounded by the same radius. The shape is filled with the given colour.
         */
        public ShapeDrawable getShapeDrawable(int radius,int color)
        {
            float[] rauits = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
            RoundRectShape round = new RoundRectShape(rauits,null,null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(round);
            shapeDrawable.getPaint().setColor(color);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            return shapeDrawable;
        }
    }

    /**
     * Callbacks from the unlock popup. Java runs field initializers before the constructor body,
     * so this listener exists before any click can create a popup.
     */
    private RecomDisplayMgr.Callback mUnlockListener = new RecomDisplayMgr.Callback()
    {
        @Override
        public void UnlockSuccess(BaseRes res)
        {
            if(res != null)
            {
                // Finding the item here also refreshes mPosition, which is used below to register
                // and scroll.
                final MyItemInfo itemInfo = getItemInfoById(res.m_id);
                if(itemInfo != null)
                {
                    if(res instanceof LimitRes)
                    {
                        // 限时解锁后分享
                        LimitRes limitRes = (LimitRes) res;
                        // A limit unlock only asks the host to show the share prompt. The download
                        // starts later from MyWXCallback once the share finishes.
                        showLimitShareUI(limitRes);
                    }
                    else if(res instanceof LockRes)
                    {
                        // LockRes 对应分享后解锁
                        TagMgr.SetTag(getContext(), flag_prefix + itemInfo.m_uri);
                        addDownloadId2List(itemInfo.mPosition);

                        mStickersAdapter.notifyDataSetChanged();
                        mStickersListView.scrollToCenter(itemInfo.mPosition);
                    }
                }
            }
        }

        @Override
        public void OnLogin()
        {
            // Login requests are passed to the camera listener.
            if(mCameraControlListener != null)
            {
                mCameraControlListener.onUserLogin();
            }
        }

        @Override
        public void OnCloseBtn()
        {
            // Both close paths clear the flag, so closeUnlockView no longer reports an open popup.
            showUnlockView = false;
        }

        @Override
        public void OnClose()
        {
            showUnlockView = false;
        }

        @Override
        public void OnBtn(int id)
        {

        }
    };
}
