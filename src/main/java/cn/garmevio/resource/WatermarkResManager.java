package cn.garmevio.resource;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.IntegerRes;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.PocoApplication;

import com.elnenor.resourcelibs.ResourceKey;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The watermark list is built only from bundled app resources. Nothing is read from the network or
 * a cache file, so the request, path and version hooks below return null or 0.
 */
public class WatermarkResManager extends ResListCache<WatermarkItem, ArrayList<WatermarkItem>> {
    private static WatermarkResManager instance;

    private WatermarkResManager() {
    }

    /**
     * Lazily created singleton. It is synchronized so two threads making the first call still get
     * the same instance.
     */
    public static synchronized WatermarkResManager getInstance() {
        if (instance == null) {
            instance = new WatermarkResManager();
        }
        return instance;
    }

    /**
     * Returns -1 when context is null. Otherwise it returns the integer resource value, which is
     * also the mID of the second item built by loadResource.
     */
    public int getSelfWatermarkId(Context context) {
        return context != null ? context.getResources().getInteger(2131362369) : -1;
    }

    /**
     * Returns -1 when context is null. The same integer resource gives the mID of the first item
     * in loadResource.
     */
    public int getNoneWatermarkId(Context context) {
        return context != null ? context.getResources().getInteger(2131362368) : -1;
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
        // Context must be non-null: the locale lookup below dereferences it, even though
        // safeGetInteger tolerates null. Items appear in the returned list in the order of the add
        // calls.
        ArrayList<WatermarkItem> list = new ArrayList<>();
        WatermarkItem item;

        item = new WatermarkItem();
        item.res = 2131231952;
        // Only the country code "CN" picks the first thumbnail; every other locale gets the
        // second.
        Configuration config = context.getResources().getConfiguration();
        if (config.locale.getCountry().equals("CN")) {
            item.thumb = 2131231953;
        } else {
            item.thumb = 2131231954;
        }
        item.type = -1;
        // mID is the integer stored in the resource, while mTongJiId keeps the resource id itself.
        // Lookups by id compare mID.
        item.mID = safeGetInteger(context, 2131362368);
        item.mTongJiId = 2131362368;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231940;
        item.videoRes = 2131231942;
        item.thumb = 2131231941;
        item.mID = safeGetInteger(context, 2131362369);
        item.mTongJiId = 2131362369;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231937;
        item.videoRes = 2131231939;
        item.thumb = 2131231938;
        item.mID = safeGetInteger(context, 2131362366);
        item.mTongJiId = 2131362366;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231934;
        item.videoRes = 2131231936;
        item.thumb = 2131231935;
        item.mID = safeGetInteger(context, 2131362372);
        item.mTongJiId = 2131362372;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231943;
        item.videoRes = 2131231945;
        item.thumb = 2131231944;
        item.mID = safeGetInteger(context, 2131362365);
        item.mTongJiId = 2131362365;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231946;
        item.videoRes = 2131231948;
        item.thumb = 2131231947;
        item.mID = safeGetInteger(context, 2131362375);
        item.mTongJiId = 2131362375;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231949;
        item.videoRes = 2131231951;
        item.thumb = 2131231950;
        item.mID = safeGetInteger(context, 2131362364);
        item.mTongJiId = 2131362364;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231919;
        item.videoRes = 2131231921;
        item.thumb = 2131231920;
        item.mID = safeGetInteger(context, 2131362367);
        item.mTongJiId = 2131362367;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231922;
        item.videoRes = 2131231924;
        item.thumb = 2131231923;
        item.mID = safeGetInteger(context, 2131362371);
        item.mTongJiId = 2131362371;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231925;
        item.videoRes = 2131231927;
        item.thumb = 2131231926;
        item.mID = safeGetInteger(context, 2131362370);
        item.mTongJiId = 2131362370;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231928;
        item.videoRes = 2131231930;
        item.thumb = 2131231929;
        item.mID = safeGetInteger(context, 2131362374);
        item.mTongJiId = 2131362374;
        list.add(item);

        item = new WatermarkItem();
        item.res = 2131231931;
        item.videoRes = 2131231933;
        item.thumb = 2131231932;
        item.mID = safeGetInteger(context, 2131362373);
        item.mTongJiId = 2131362373;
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
        // The list must be non-null; a null list throws.
        return countItems(list);
    }

    public int countItems(ArrayList<WatermarkItem> list) {
        return list.size();
    }

    @Override
    public WatermarkItem getResAt(ArrayList<WatermarkItem> list, int id) {
        return null;
    }

    public WatermarkItem findCachedById(int id) {
        // Searches the cached list for the application context. Null entries are skipped, and the
        // first item whose mID matches wins, else null.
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
     * A null list or no match returns null. With duplicate mIDs, the first one in list order is
     * returned.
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
     * A null context or any failure yields 0, so an unreadable resource cannot be told apart from
     * one that stores 0. Several such items would then share mID 0.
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
