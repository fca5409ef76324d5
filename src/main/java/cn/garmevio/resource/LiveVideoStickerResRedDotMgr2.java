/*
 * Decides which live video sticker items should show a "new" red dot. A red-dot list from the
 * server is decoded from JSON into a SparseArray keyed by item id. getAllResArr merges that list
 * with a list saved on the sdcard. An item is flagged when it is missing from the saved list or
 * its cloud timestamp differs from the saved one. markResFlag clears the flag and writes the item
 * into the saved list, so later merges compare against that item's timestamp. The merged array
 * stays in the singleton and is rebuilt only while no non-empty merge has been stored.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.garmevio.resource.protocol.MaterialResourceProtocol;
import cn.garmevio.resource.protocol.PageType;
import cn.garmevio.resource.protocol.ResourceGroup;
import cn.garmevio.system.AppInterface;

import com.elnenor.resourcelibs.DataFilter;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideoStickerResRedDotMgr2 extends BaseResMgr<LiveVideoStickerRedDotRes, SparseArray<LiveVideoStickerRedDotRes>>
{
    public static final int CURRENT_RES_JSON_VER = 1;
    public static final int NEW_JSON_VER = CURRENT_RES_JSON_VER;
    public static final String CLOUD_URL = "http://api.example/app_source/biz/prod/api/public/index.php?r=Switch/RedDotList";

    /**
     * Both file paths are built once, at class initialisation, under the red-dot directory held by
     * DownloadMgr's singleton.
     */
    public static final String SDCARD_PATH = DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/live_sticker_red_dot.xxxx";
    public static final String CLOUD_CACHE_STICKER_PATH = DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/live_sticker_red_dot_cache.xxxx";

    private static LiveVideoStickerResRedDotMgr2 instance;

    private LiveVideoStickerResRedDotMgr2()
    {

    }

    /**
     * Lazily creates the single manager; synchronized so concurrent first calls cannot create two
     * instances.
     */
    public synchronized static LiveVideoStickerResRedDotMgr2 getInstance()
    {
        if(instance == null)
        {
            instance = new LiveVideoStickerResRedDotMgr2();
        }
        return instance;
    }

    /**
     * Cached merge result shared by hasMarkFlag and markResFlag; the flags they read and change
     * live on these same objects.
     */
    public SparseArray<LiveVideoStickerRedDotRes> mAllResArr;
    /**
     * Set true only after a merge with a non-empty cloud list.
     */
    public boolean mHasAllResArr = false;


    public SparseArray<LiveVideoStickerRedDotRes> getAllResArr(Context context){
        // When the cloud cache list is empty or null, nothing is stored and the previous
        // mAllResArr, possibly null, is returned.
        if(!mHasAllResArr || mAllResArr == null || mAllResArr.size() == 0){
            System.currentTimeMillis();
            SparseArray<LiveVideoStickerRedDotRes> yun_res_list = sync_ar_GetCloudCacheRes(context, null);
            SparseArray<LiveVideoStickerRedDotRes> sd_res_list = sync_GetSdcardRes(context, null);
            // Example: cloud {5: ts 100, 7: ts 200}, saved {5: ts 100, 9: ts 50}. Items 5 and 7
            // start flagged; saved 5 has the same timestamp, so it is unflagged and replaces the
            // cloud entry. 9 is absent from the cloud list, so it is kept unflagged; 7 stays
            // flagged.
            if(yun_res_list != null && yun_res_list.size() > 0){
                SparseArray<LiveVideoStickerRedDotRes> temp_list = new SparseArray<LiveVideoStickerRedDotRes>();
                int size = yun_res_list.size();
                for (int i = 0; i < size; i++) {
                    LiveVideoStickerRedDotRes res = yun_res_list.valueAt(i);
                    if(res != null){
                        res.m_show_new = true;
                        temp_list.put(res.m_id, res);
                    }
                }
                if(sd_res_list != null && sd_res_list.size() > 0){
                    int size2 = sd_res_list.size();
                    for (int i = 0; i < size2; i++) {
                        LiveVideoStickerRedDotRes local_res = sd_res_list.valueAt(i);
                        LiveVideoStickerRedDotRes remote_res = temp_list.get(local_res.m_id);
                        if(remote_res != null){
                            temp_list.remove(remote_res.m_id);
                            // A changed cloud timestamp re-flags an item the user already saw and
                            // copies the new tips and timestamp onto the saved entry.
                            if(local_res.m_timestamp != remote_res.m_timestamp){
                                local_res.m_tips = remote_res.m_tips;
                                local_res.m_timestamp = remote_res.m_timestamp;
                                local_res.m_show_new = true;
                            }else{
                                local_res.m_show_new = false;
                            }
                        }else{
                            local_res.m_show_new = false;
                        }
                        temp_list.put(local_res.m_id, local_res);
                    }
                }
                mHasAllResArr = true;
                mAllResArr = temp_list;
            }
        }
        return mAllResArr;
    }

    public boolean hasMarkFlag(Context context, int id){
        SparseArray<LiveVideoStickerRedDotRes> all_res_arr = getAllResArr(context);
        if(all_res_arr != null) {
            LiveVideoStickerRedDotRes res = all_res_arr.get(id);
            if (res != null && res.m_show_new) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the flag on the cached object, so hasMarkFlag sees false at once. It then persists
     * the item; only id, timestamp and tip are saved, so after a restart the flag stays off
     * through the matching timestamp.
     */
    public void markResFlag(Context context, int id){
        SparseArray<LiveVideoStickerRedDotRes> all_res_arr = getAllResArr(context);
        if(all_res_arr != null) {
            LiveVideoStickerRedDotRes res = all_res_arr.get(id);
            SparseArray<LiveVideoStickerRedDotRes> sd_res_list = sync_GetSdcardRes(context, null);
            if(sd_res_list != null && res != null){
                res.m_show_new = false;
                sd_res_list.put(res.m_id, res);
                sync_SaveSdcardRes(context, sd_res_list);
            }
        }
    }

    /**
     * Batch form of markResFlag that reads the saved list once and writes it once for all ids. Ids
     * not present in the merged array are skipped.
     */
    public void markResFlag(Context context, int[] ids){
        if(ids == null || ids.length <= 0)
            return;

        SparseArray<LiveVideoStickerRedDotRes> all_res_arr = getAllResArr(context);
        if(all_res_arr != null) {
            SparseArray<LiveVideoStickerRedDotRes> sd_res_list = sync_GetSdcardRes(context, null);
            for (int id : ids) {
                LiveVideoStickerRedDotRes res = all_res_arr.get(id);
                if(sd_res_list != null && res != null){
                    res.m_show_new = false;
                    sd_res_list.put(res.m_id, res);
                }
            }

            sync_SaveSdcardRes(context, sd_res_list);
        }
    }

    @Override
    protected SparseArray<LiveVideoStickerRedDotRes> sync_raw_GetLocalRes(Context context, DataFilter local_filter) {
        // No bundled local list; red dots come only from the cloud and sdcard lists.
        return null;
    }

    @Override
    protected Object sync_raw_ReadCloudData(Context context, DataFilter cloud_filter) {
        // Any failure while building or sending the request is printed and yields null.
        Object res = null;
        try
        {
            // Requests the live-sticker page type in the download resource group, signed with the
            // app's MKey.
            res = MaterialResourceProtocol.Get(CLOUD_URL, "3.0.0", false, AppInterface.GetInstance(context).GetMKey(), MaterialResourceProtocol.GetReqParams(PageType.LIVE_STICKER, MaterialResourceProtocol.IS_DEBUG, new ResourceGroup[]{ResourceGroup.DOWNLOAD}), MaterialResourceProtocol.GetReqComeFromParams(context), null);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }

        return(res);
    }

    @Override
    protected void sync_raw_WriteCloudData(Context context, DataFilter write_filter, Object data) {
        super.sync_raw_WriteCloudData(context, write_filter, data);
    }

    @Override
    protected SparseArray<LiveVideoStickerRedDotRes> sync_DecodeCloudRes(Context context, DataFilter filter, Object data) {
        SparseArray<LiveVideoStickerRedDotRes> ret = null;
        try {
            // The cloud data is expected as raw bytes, decoded with the platform default charset.
            // A failure before the array is created returns null, and a failure inside the loop
            // returns the items read so far.
            String str = new String((byte[]) data);
            JSONObject js = new JSONObject(str);
            JSONArray data_list = VideoStickerResMgr.getDataArray(js);
            ret = new SparseArray<LiveVideoStickerRedDotRes>();

            int res_num = data_list.length();
            for(int i = 0; i < res_num; i++)
            {
                Object obj = data_list.get(i);
                // Non-object entries are skipped; a later entry with the same id overwrites an
                // earlier one.
                if(obj instanceof JSONObject)
                {
                    LiveVideoStickerRedDotRes t = ReadResItem((JSONObject)obj, false);
                    if(t != null)
                    {
                        ret.put(t.m_id, t);
                    }
                }
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean CheckIntact(LiveVideoStickerRedDotRes item) {
        return super.CheckIntact(item);
    }

    @Override
    public LiveVideoStickerRedDotRes ReadResItem(JSONObject js, boolean only_one_target) {
        LiveVideoStickerRedDotRes res = null;
        if(js != null)
        {
            try
            {
                res = new LiveVideoStickerRedDotRes();
                if(only_one_target)
                {
                    // Decoded cloud entries pass false and so get type 4.
                    res.m_type = 2;
                }else {
                    res.m_type = 4;
                }
                if(js.has("id"))
                {
                    String s = js.getString("id");
                    if(!TextUtils.isEmpty(s))
                    {
                        // The id is parsed as a long and cast, which keeps only the low 32 bits.
                        // An empty id gets a random id below 10000000.
                        res.m_id = (int)Long.parseLong(s);
                    }else{
                        res.m_id = (int)(Math.random() * 10000000);
                    }
                }
                if(js.has("timestamp"))
                {
                    String s = js.getString("timestamp");
                    if(!TextUtils.isEmpty(s))
                    {
                        // An empty timestamp becomes the current time, so that item will differ
                        // from any saved timestamp at the next merge.
                        res.m_timestamp = Long.parseLong(s);
                    }else{
                        res.m_timestamp = System.currentTimeMillis();
                    }
                }

                // The server's list names them "tips", the saved list (sync_raw_SaveSdcardRes) "tip".
                String tipsKey = js.has("tips") ? "tips" : "tip";
                if(js.has(tipsKey))
                {
                    String s = js.getString(tipsKey);
                    if(!TextUtils.isEmpty(s))
                    {
                        res.m_tips = s;
                    }else{
                        // An empty tip is stored as null; together with the save step writing null
                        // as "", tips survive the round trip.
                        res.m_tips = null;
                    }
                }

            }catch (Throwable tr){
                tr.printStackTrace();
            }
        }
        return res;
    }

    @Override
    protected String GetSdcardPath(Context context) {
        return SDCARD_PATH;
    }

    @Override
    protected String GetCloudCachePath(Context context) {
        return CLOUD_CACHE_STICKER_PATH;
    }

    @Override
    public LiveVideoStickerRedDotRes GetItem(SparseArray<LiveVideoStickerRedDotRes> res, int pos) {
        // Looks up by key, not by index: pos is treated as the item id.
        if(res != null)
        {
            return res.get(pos);
        }
        return null;
    }

    @Override
    public int GetResArrSize(SparseArray<LiveVideoStickerRedDotRes> res) {
        return res.size();
    }

    @Override
    public SparseArray<LiveVideoStickerRedDotRes> MakeResArrObj() {
        return new SparseArray<LiveVideoStickerRedDotRes>();
    }

    @Override
    public boolean ResArrAddItem(SparseArray<LiveVideoStickerRedDotRes> res_arr, LiveVideoStickerRedDotRes item) {
        if(res_arr != null && item != null)
        {
            res_arr.put(item.m_id, item);
            return(true);
        }
        return(false);
    }

    @Override
    protected void sync_raw_SaveSdcardRes(Context context, SparseArray<LiveVideoStickerRedDotRes> res_list) {
        FileOutputStream fos = null;
        try{
            JSONObject obj = new JSONObject();
            // The version written here is NEW_JSON_VER, which is 1.
            obj.put("ver", NEW_JSON_VER);

            // A null list writes an object with only "ver" and no "data" array.
            if(res_list != null) {
                JSONArray list = new JSONArray();
                int num = res_list.size();
                for (int i = 0; i < num; i++) {
                    LiveVideoStickerRedDotRes res = res_list.valueAt(i);
                    if (res != null) {
                        JSONObject child = new JSONObject();
                        // Id and timestamp are written as strings because ReadResItem reads them
                        // with getString and parses them.
                        child.put("id", Integer.toString(res.m_id));
                        child.put("timestamp", Long.toString(res.m_timestamp));

                        String tip = res.m_tips != null ? res.m_tips : "";
                        child.put("tip", tip);
                        list.put(child);
                    }
                }
                obj.put("data", list);
            }

            // Overwrites the whole saved file each time rather than appending.
            fos = new FileOutputStream(GetSdcardPath(context));
            fos.write(obj.toString().getBytes());
            fos.flush();
        }catch (Throwable tr){
            tr.printStackTrace();
        }finally {
            // The stream is closed even when writing fails; close errors are only printed.
            if(fos != null)
            {
                try {
                    fos.close();
                }catch (Throwable tr){
                    tr.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int GetNewJsonVer() {
        return NEW_JSON_VER;
    }

    @Override
    protected int GetNewOrderJsonVer() {
        return 0;
    }

    @Override
    protected int GetCloudEventId() {
        return 109;
    }

    @Override
    protected String GetCloudUrl(Context context) {
        return CLOUD_URL;
    }
}
