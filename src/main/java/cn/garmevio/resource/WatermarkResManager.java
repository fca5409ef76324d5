/*
 * Supplies a fixed list of watermarks built from app resources, with no network fetch, parsing or
 * saving: the request, cache, order and parse hooks return null or 0, and saveList does nothing.
 * loadResource builds the list in a set order, with the none watermark first, its thumbnail chosen
 * by the device country, and each item's id read from an integer resource. The id helpers map
 * roles such as none and default onto those resource values, and the lookups find items by mID in
 * a given or resolved list.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.IntegerRes;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.PocoApplication;

import com.elnenor.resourcelibs.ResourceKey;

import java.util.ArrayList;

import my.zaldeZo.R;

import org.json.JSONObject;

public class WatermarkResManager extends ResListCache<WatermarkItem, ArrayList<WatermarkItem>> {
    /**
     * Lives for the whole process once the first getInstance call creates it.
     */
    private static WatermarkResManager instance;

    private WatermarkResManager() {
    }

    public static synchronized WatermarkResManager getInstance() {
        if (instance == null) {
            instance = new WatermarkResManager();
        }
        return instance;
    }

    public int getSelfWatermarkId(Context context) {
        // -1 stands for a missing context; otherwise the id is read from the integer resource, not
        // from the built list.
        return context != null ? context.getResources().getInteger(R.integer.滤镜_水印_流星) : -1;
    }

    public int getNoneWatermarkId(Context context) {
        return context != null ? context.getResources().getInteger(R.integer.滤镜_水印_无) : -1;
    }

    /**
     * The callers' other names: the none watermark is the "non" one and the secondary one (the one
     * not drawn into a picture); the default, what a user who picked none gets, is the app's own.
     */
    public int getNonWatermarkId(Context context) {
        return getNoneWatermarkId(context);
    }

    public int getSecondaryId(Context context) {
        return getNoneWatermarkId(context);
    }

    public int getDefaultWatermarkId(Context context) {
        return getSelfWatermarkId(context);
    }

    /**
     * @param context 上下文
     * @return 水印资源列表
     */
    @Override
    protected ArrayList<WatermarkItem> loadResource(Context context, ResourceKey request) {
        // The none item is added first, then eleven picture watermarks, and this add order is the
        // list order.
        ArrayList<WatermarkItem> list = new ArrayList<>();
        WatermarkItem item;

        item = new WatermarkItem();
        item.res = R.drawable.__wat__non_res;
        Configuration config = context.getResources().getConfiguration();
        // Only the country code CN gets the first thumbnail; any other country, including an empty
        // one, gets the _en thumbnail.
        if (config.locale.getCountry().equals("CN")) {
            item.thumb = R.drawable.__wat__non_thumb;
        } else {
            item.thumb = R.drawable.__wat__non_thumb_en;
        }
        // type -1 sets the none item apart; unlike the others it also gets no videoRes.
        item.type = -1;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_无);
        // mID holds the resource's integer value while mTongJiId keeps the resource id itself, so
        // the two differ for the same entry.
        item.mTongJiId = R.integer.滤镜_水印_无;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__08_res;
        item.videoRes = R.drawable.__wat__08_video_res;
        item.thumb = R.drawable.__wat__08_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_流星);
        item.mTongJiId = R.integer.滤镜_水印_流星;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__07_res;
        item.videoRes = R.drawable.__wat__07_video_res;
        item.thumb = R.drawable.__wat__07_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_几何);
        item.mTongJiId = R.integer.滤镜_水印_几何;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__06_res;
        item.videoRes = R.drawable.__wat__06_video_res;
        item.thumb = R.drawable.__wat__06_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_猫);
        item.mTongJiId = R.integer.滤镜_水印_猫;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__09_res;
        item.videoRes = R.drawable.__wat__09_video_res;
        item.thumb = R.drawable.__wat__09_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_优雅);
        item.mTongJiId = R.integer.滤镜_水印_优雅;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__10_res;
        item.videoRes = R.drawable.__wat__10_video_res;
        item.thumb = R.drawable.__wat__10_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_音符);
        item.mTongJiId = R.integer.滤镜_水印_音符;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__11_res;
        item.videoRes = R.drawable.__wat__11_video_res;
        item.thumb = R.drawable.__wat__11_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_丘比特);
        item.mTongJiId = R.integer.滤镜_水印_丘比特;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__01_res;
        item.videoRes = R.drawable.__wat__01_video_res;
        item.thumb = R.drawable.__wat__01_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_我爱美人);
        item.mTongJiId = R.integer.滤镜_水印_我爱美人;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__02_res;
        item.videoRes = R.drawable.__wat__02_video_res;
        item.thumb = R.drawable.__wat__02_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_爱星);
        item.mTongJiId = R.integer.滤镜_水印_爱星;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__03_res;
        item.videoRes = R.drawable.__wat__03_video_res;
        item.thumb = R.drawable.__wat__03_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_爱心1);
        item.mTongJiId = R.integer.滤镜_水印_爱心1;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__04_res;
        item.videoRes = R.drawable.__wat__04_video_res;
        item.thumb = R.drawable.__wat__04_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_英文相机2);
        item.mTongJiId = R.integer.滤镜_水印_英文相机2;
        list.add(item);

        item = new WatermarkItem();
        item.res = R.drawable.__wat__05_res;
        item.videoRes = R.drawable.__wat__05_video_res;
        item.thumb = R.drawable.__wat__05_thumb;
        item.mID = safeGetInteger(context, R.integer.滤镜_水印_英文相机1);
        item.mTongJiId = R.integer.滤镜_水印_英文相机1;
        list.add(item);

        return list;
    }

    @Override
    protected void saveList(Context context, ArrayList<WatermarkItem> list) {

    }

    @Override
    public ArrayList<WatermarkItem> createEmpty() {
        return new ArrayList<>();
    }

    @Override
    public int getCount(ArrayList<WatermarkItem> list) {
        return countItems(list);
    }

    /**
     * A null list throws NullPointerException here rather than counting as zero.
     */
    public int countItems(ArrayList<WatermarkItem> list) {
        return list.size();
    }

    @Override
    public WatermarkItem getResAt(ArrayList<WatermarkItem> list, int id) {
        return null;
    }

    public WatermarkItem findCachedById(int id) {
        // Resolves the list with the application context and a null key, then returns the first
        // non-null item whose mID matches, or null.
        ArrayList<WatermarkItem> imageMaskList = resolve(PocoApplication.create().getContext(), null);
        if (imageMaskList != null) {
            for (WatermarkItem item : imageMaskList) {
                if (item == null || item.mID != id) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    /**
     * Linear scan of the given list: null entries are skipped, with duplicate ids the earliest
     * wins, and a null list gives null.
     */
    public WatermarkItem findById(ArrayList<WatermarkItem> list, int id) {
        if (list != null) {
            int count = list.size();
            WatermarkItem item = null;
            for (int i = 0; i < count; i++) {
                item = list.get(i);
                if (item == null || item.mID != id) {
                    continue;
                }
                return item;

            }
        }
        return null;
    }

    public boolean addItem(ArrayList<WatermarkItem> list, WatermarkItem item) {
        return list.add(item);
    }

    @Override
    protected String getCachePath(Context context) {
        // No cache path, request URL or order path is given, and parseRes builds nothing; these
        // hooks return only null or 0.
        return null;
    }

    @Override
    protected int getMessageId() {
        return 0;
    }

    @Override
    protected String getRequestUrl(Context context) {
        return null;
    }

    @Override
    protected WatermarkItem parseRes(JSONObject object, boolean isOffline) {
        return null;
    }

    @Override
    protected String getOrderPath(Context context) {
        return null;
    }

    @Override
    protected int getDataVersion() {
        return 0;
    }

    @Override
    protected int getOrderVersion() {
        return 0;
    }

    /**
     * Returns 0 when the context is null or the lookup throws, e.g. for a missing resource, so one
     * bad id gives an item with mID 0 instead of failing the whole list.
     */
    private int safeGetInteger(Context context, @IntegerRes int id) {
        try {
            if (context != null) {
                return context.getResources().getInteger(id);
            }
        } catch (Throwable t) {
        }
        return 0;
    }
}
