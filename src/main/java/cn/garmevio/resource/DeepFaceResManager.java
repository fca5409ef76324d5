/*
 * Supplies the face template list from three sources: a JSON array bundled in the app assets, a
 * list fetched by a signed network request, and a JSON file this class writes to local storage.
 * loadResource reads the bundled array through parseList. parseList runs parseRes on each entry
 * and then points its image and point files at the asset folder. queryRaw fetches raw bytes that
 * buildResource unpacks into items, and saveList writes items back as string-valued JSON.
 * getLocalResList, mergeLists and the lookups join these lists by m_id, and a single shared
 * instance is created lazily under a class lock.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.resource.protocol.PageType;
import cn.garmevio.resource.protocol.ProtocolConfig;
import cn.garmevio.resource.protocol.ResourceGroup;

import cn.garmevio.system.AppInterface;
import cn.garmevio.gufeng.bitmap.FloatArrayIo;
import cn.garmevio.tianutils.BitmapUtils;

import com.elnenor.resourcelibs.ResourceKey;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Items are DeepFaceRes and the container is a plain ArrayList, so createEmpty, getCount, addItem
 * and getResAt are thin list operations.
 */
public class DeepFaceResManager extends ResListCache<DeepFaceRes, ArrayList<DeepFaceRes>> {
    /**
     * Lives for the whole process once the first getInstance call creates it.
     */
    private static DeepFaceResManager instance;

    /**
     * Every path is built from MaterialConfig's icon folder, read once here into final fields, so
     * a later change to that folder is not seen by this instance.
     */
    private DeepFaceResManager() {
        assetDir = "gufeng/";
        faceFilePath = MaterialConfig.getInstance().iconDir + "/face.xxxx";
        orderFilePath = MaterialConfig.getInstance().iconDir + "/order.xxxx";
        cacheFilePath = MaterialConfig.getInstance().iconDir + "/cache.xxxx";
        listUrl = "http://api.example/app_source/biz/prod/api/public/index.php?r=Template/GetTemplateList";
        // saveList writes this in place of any null or empty text field.
        emptyValue = "";
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot each
     * build their own instance.
     */
    public static synchronized DeepFaceResManager getInstance() {
        if (instance == null) {
            instance = new DeepFaceResManager();
        }
        return instance;
    }

    private final String cacheFilePath;
    private final String listUrl;
    private final String emptyValue;


    protected final String assetDir;
    protected final String faceFilePath;
    protected final String orderFilePath;


    @Override
    protected String getCachePath(Context context) {
        return cacheFilePath;
    }

    @Override
    protected int getMessageId() {
        return 33;
    }

    @Override
    protected String getRequestUrl(Context context) {
        return listUrl;
    }


    /**
     * Points at the same file that saveList overwrites.
     */
    @Override
    protected String getOrderPath(Context context) {
        return faceFilePath;
    }

    @Override
    protected Object queryRaw(Context context, ResourceKey request) {
        // Stays null when the request throws; buildResource returns a null list for null raw data.
        byte[] cache = null;
        try {
            // Asks for the DEEP_FACE page with the local, download-before and download groups,
            // signed with the app key from AppInterface and the signature from ProtocolConfig.
            cache = ProtocolConfig.request(
                    getRequestUrl(context),
                    "3.0.0",
                    false,
                    AppInterface.GetInstance(context).GetMKey(),
                    ProtocolConfig.buildParams(PageType.DEEP_FACE, ProtocolConfig.PARAM_KEY, ResourceGroup.LOCAL_RES, ResourceGroup.DOWNLOAD_BEFORE, ResourceGroup.DOWNLOAD),
                    ProtocolConfig.getSignature(context),
                    null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return cache;
    }

    /**
     * @param context 上下文
     * @return 模板列表
     */
    @Override
    protected ArrayList<DeepFaceRes> loadResource(Context context, ResourceKey request) {
        // Stays null if the asset is missing or its JSON is malformed, because every failure below
        // is caught and only logged.
        ArrayList<DeepFaceRes> list = null;
        try {
            String str = null;
            InputStream in = null;
            in = context.getAssets().open(assetDir + "gufeng.json");
            byte[] data;
            try {
                data = BitmapUtils.readBytes(in);
            } finally {
                // Closing in finally releases the asset stream even when reading it throws.
                in.close();
            }
            // Decodes with the platform default charset, which is UTF-8 on Android.
            str = new String(data);
            JSONArray array = new JSONArray(str);
            list = this.parseList(context, array);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return list;
    }

    /**
     * @param context 上下文
     * @param list    模板列表
     */
    @Override
    protected void loadItems(Context context, ResourceKey request, boolean needAddItem, ArrayList<DeepFaceRes> list) {
        super.loadItems(context, request, needAddItem, list);
    }

    @Override
    public ArrayList<DeepFaceRes> createEmpty() {
        return new ArrayList<>();
    }


    @Override
    public int getCount(ArrayList<DeepFaceRes> list) {
        return countItems(list);
    }

    /**
     * A null list throws NullPointerException here rather than counting as zero.
     */
    public int countItems(ArrayList<DeepFaceRes> list) {
        return list.size();
    }


    /**
     * The face materials on the device: the app's own (a kept one in place of its own one), then
     * the kept (downloaded) ones that are not among them.
     */
    public ArrayList<DeepFaceRes> getLocalResList(Context context, ResourceKey key) {
        ArrayList<DeepFaceRes> out = createEmpty();
        loadItems(context, key, false, out);
        ArrayList<DeepFaceRes> kept = fetch(context, key);
        if (kept != null) {
            for (DeepFaceRes res : kept) {
                // Dedupes by m_id against what is already in out, so a kept item sharing an id
                // with a built-in one is dropped; e.g. built-in ids 1 and 2 with kept ids 2 and 5
                // give 1, 2, 5.
                if (res != null && getResAt(out, res.m_id) == null) {
                    out.add(res);
                }
            }
        }
        return out;
    }

    /**
     * The server's list of face materials, each to be had whether or not it is on the device.
     */
    public ArrayList<DeepFaceRes> getDownloadResList(Context context, ResourceKey key) {
        return get(context, key);
    }

    public DeepFaceRes getLocalRes(int id) {
        // Rebuilds the whole local list on every call, using the application context and a null
        // key, and then scans it for the id.
        return getResAt(getLocalResList(cn.garmevio.framework.PocoApplication.create().getApplication(), null), id);
    }

    public boolean hasLocalRes(int id) {
        return getLocalRes(id) != null;
    }

    @Override
    public DeepFaceRes getResAt(ArrayList<DeepFaceRes> list, int id) {
        return ResUtils.getById(list, id);
    }

    @Override
    public boolean addItem(ArrayList<DeepFaceRes> list, DeepFaceRes item) {
        return list.add(item);
    }

    @Override
    protected DeepFaceRes parseRes(JSONObject object, boolean isOffLine) {
        DeepFaceRes ret = null;
        if (object != null) {
            DeepFaceRes item = new DeepFaceRes();
            try {
                if (object.has("id")) {
                    item.m_id = object.getInt("id");
                }
                if (object.has("tjid")) {
                    item.m_tjId = object.getInt("tjid");
                }
                if (object.has("name")) {
                    item.m_name = object.getString("name");
                }
                if (object.has("thumb")) {
                    item.m_thumb = object.getString("thumb");
                }
                if (object.has("authorName")) {
                    item.m_authorName = object.getString("authorName");
                }
                if (object.has("isRecommend")) {
                    String temp = object.getString("isRecommend");
                    // Only the exact text "1" marks an item recommended; "true", "01" or any other
                    // value give false.
                    item.is_recommend = temp != null && temp.equals("1");
                }
                // 是否锁，锁类型
                if (object.has("lockType")) {
                    item.m_lockType = object.getString("lockType");
                }
                if (object.has("lockPage")) {
                    item.m_lock_page = object.getString("lockPage");
                }
                if (object.has("lockIntroduce")) {
                    item.m_lockIntro = object.getString("lockIntroduce");
                }

                if (object.has("shareContent")) {
                    item.m_shareContent = object.getString("shareContent");
                }
                if (object.has("shareURL")) {
                    item.m_shareUrl = object.getString("shareURL");
                }
                if (object.has("shareThumb")) {
                    item.m_shareThumb = object.getString("shareThumb");
                }

                //模板数据
                if (object.has("tempImage")) {
                    // isOffLine decides whether each image and detect value goes to the m_ field
                    // that holds a ready path or data, or to the url_ field; frameRect and
                    // featureAlpha are read the same way in both cases.
                    if (isOffLine) {
                        item.m_modelRes = object.getString("tempImage");
                    } else {
                        item.url_modelRes = object.getString("tempImage");
                    }
                }
                if (object.has("tempDetect")) {
                    String temp = object.getString("tempDetect");
                    if (isOffLine) {
                        // Splits the comma-separated detect text with FloatArrayIo, using the same
                        // separator that saveList joins with.
                        item.m_modelFaces = FloatArrayIo.splitFloats(temp, ",");
                    } else {
                        item.url_modelDetect = temp;
                    }
                }

                //抠图数据
                if (object.has("maskImage")) {
                    if (isOffLine) {
                        item.m_maskRes = object.getString("maskImage");
                    } else {
                        item.url_maskRes = object.getString("maskImage");
                    }
                }
                if (object.has("maskDetect")) {
                    String temp = object.getString("maskDetect");
                    if (isOffLine) {
                        item.m_maskFaces = FloatArrayIo.splitFloats(temp, ",");
                    } else {
                        item.url_maskDetect = temp;
                    }
                }

                //边框
                if (object.has("frameImg")) {
                    if (isOffLine) {
                        item.m_frameRes = object.getString("frameImg");
                    } else {
                        item.url_frameRes = object.getString("frameImg");
                    }
                }
                if (object.has("frameRect")) {
                    item.m_frameRect = FloatArrayIo.splitFloats(object.getString("frameRect"), ",");
                }
                if (object.has("featureAlpha")) {
                    // A malformed featureAlpha is caught on its own, so it only leaves the default
                    // alpha instead of dropping the whole item.
                    try {
                        item.m_featureAlpha = Float.parseFloat(object.getString("featureAlpha"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Type is 2 for offline parses and 4 for online ones; parseList overwrites it with
                // 1 for bundled items.
                if (isOffLine) {
                    item.m_type = 2;
                } else {
                    item.m_type = 4;
                }
                ret = item;

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return ret;
    }

    public boolean isResReady(int id) {
        DeepFaceRes res = findRes(id);
        if (res != null) {
            // Needs both the template image and its detect points, each checked with its local
            // value and its URL; the mask and frame are not checked.
            return res.isImgExist(res.m_modelRes, res.url_modelRes) && res.isFileExist(res.m_modelFaces, res.url_modelDetect);
        }
        return false;
    }

    @Override
    protected void mergeLists(ArrayList<DeepFaceRes> localList, ArrayList<DeepFaceRes> cacheList) {
        //需要合并网络数据后，重新赋值localList的内容
        if (localList != null && cacheList != null) {
            Field[] fields = VideoStickerRes.class.getDeclaredFields();
            // Walks by index and only replaces entries, so localList keeps its length and order;
            // local items with no id match stay as they are, and unmatched cache items are not
            // added.
            int size = localList.size();
            for (int i = 0; i < size; i++) {
                DeepFaceRes item = localList.get(i);
                int index = ResUtils.indexOfResId(cacheList, item.m_id);
                if (index >= 0) {
                    DeepFaceRes item2 = cacheList.get(index);
                    // The local item first takes the cache item's type and thumb before its values
                    // are copied across.
                    item.m_type = item2.m_type;
                    item.m_thumb = item2.m_thumb;
                    for (Field field : fields) {
                        try {
                            if (!Modifier.isFinal(field.getModifiers())) {
                                field.set(item2, field.get(item));
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // The cache object takes the local slot, so a caller still holding the old
                    // local object no longer finds it in the list.
                    localList.set(i, item2);

                }
            }
        }
    }

    //获取解析数据
    private ArrayList<DeepFaceRes> parseList(Context context, JSONArray array) {
        // Null for a null or empty array; otherwise an entry that throws is skipped, and that
        // includes one parseRes rejects, since item.m_type then throws.
        ArrayList<DeepFaceRes> list = null;
        if (array != null && array.length() > 0) {
            DeepFaceRes item;
            int len = array.length();
            list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                try {
                    // Parsed as online so that each file name lands in a url_ field, which the
                    // steps below turn into asset paths or loaded points.
                    item = this.parseRes(array.getJSONObject(i), false);
                    // Type 1 marks bundled items and replaces the 4 that the online parse set.
                    item.m_type = 1;

                    String thumb = (String) item.m_thumb;
                    if (thumb != null)
                        item.m_thumb = "file:///android_asset/" + assetDir + thumb;

                    String fileName;
                    fileName = ResourceManager.getFileKey(item.url_modelRes);
                    // The local field is set only when getFileKey yields a name; the url_ field
                    // keeps the value as parsed.
                    if (fileName != null) {
                        item.m_modelRes = "file:///android_asset/" + assetDir + fileName;
                    }
                    fileName = ResourceManager.getFileKey(item.url_modelDetect);
                    if (fileName != null) {
                        // Detect points are loaded from the asset file now, instead of being kept
                        // as a path.
                        item.m_modelFaces = FloatArrayIo.readPointsFromAssets(context, assetDir + fileName);
                    }

                    fileName = ResourceManager.getFileKey(item.url_maskRes);
                    if (fileName != null) {
                        item.m_maskRes = "file:///android_asset/" + assetDir + fileName;
                    }
                    fileName = ResourceManager.getFileKey(item.url_maskDetect);
                    if (fileName != null) {
                        item.m_maskFaces = FloatArrayIo.readPointsFromAssets(context, assetDir + fileName);
                    }

                    list.add(item);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return list;
    }

    //解析网络请求的数据
    @Override
    protected ArrayList<DeepFaceRes> buildResource(Context context, ResourceKey request, Object raw) {
        ArrayList<DeepFaceRes> list = null;
        // Requires code 200, message exactly "Success!", data.ret_code 0 and a ret_data.list
        // array; any other value leaves null, and a missing key throws and is caught with the same
        // result.
        if (raw != null) {
            try {
                // The cast to byte[] matches what queryRaw returns, and decoding uses the platform
                // charset.
                JSONObject object = new JSONObject(new String((byte[]) raw));
                int code = object.getInt("code");
                if (code == 200 && object.getString("message").equals("Success!")) {
                    JSONObject data = object.getJSONObject("data");
                    int ret_code = data.getInt("ret_code");
                    if (ret_code == 0) {
                        JSONObject ret_data = data.getJSONObject("ret_data");
                        if (ret_data != null) {
                            JSONArray array = ret_data.getJSONArray("list");
                            if (array != null) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    DeepFaceRes item = this.parseRes(array.getJSONObject(i), false);
                                    // Entries that parseRes rejects are skipped, so the list can
                                    // be shorter than the array; an empty array gives an empty
                                    // list, not null.
                                    if (item != null)
                                        list.add(item);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public boolean checkRes(BaseRes item) {
        // The cast is unchecked, so only a DeepFaceRes may be passed in.
        DeepFaceRes filterRes = (DeepFaceRes) item;
        return checkModelExists(filterRes);
    }

    public boolean checkModelExists(DeepFaceRes item) {
        // Looks only at m_modelRes, not at the URL fields, the mask or the frame.
        return ResUtils.anyNotEmpty(item.m_modelRes);
    }

    @Override
    protected void saveList(Context context, ArrayList<DeepFaceRes> list) {
        FileOutputStream out = null;
        try {
            // Writes {"ver":1,"data":[...]} with every value as a string, ids included; parseRes
            // can still read ids through getInt, because org.json turns numeric strings into
            // numbers.
            JSONObject saveObj = new JSONObject();
            saveObj.put("ver", 1);

            JSONArray array = new JSONArray();
            if (list != null) {
                for (DeepFaceRes item : list) {
                    if (item != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", Integer.toString(item.m_id));
                        obj.put("tjid", Integer.toString(item.m_tjId));

                        obj.put("name", TextUtils.isEmpty(item.m_name) ? emptyValue : item.m_name);
                        // Image fields that are null or not a String are written as emptyValue.
                        obj.put("thumb", item.m_thumb != null && item.m_thumb instanceof String ? item.m_thumb : emptyValue);
                        obj.put("authorName", TextUtils.isEmpty(item.m_authorName) ? emptyValue : item.m_authorName);
                        obj.put("isRecommend", item.is_recommend ? "1" : "0");
                        obj.put("lockType", TextUtils.isEmpty(item.m_lockType) ? emptyValue : item.m_lockType);
                        obj.put("lockPage", TextUtils.isEmpty(item.m_lock_page) ? emptyValue : item.m_lock_page);
                        obj.put("lockIntroduce", TextUtils.isEmpty(item.m_lockIntro) ? emptyValue : item.m_lockIntro);
                        obj.put("shareContent", TextUtils.isEmpty(item.m_shareContent) ? emptyValue : item.m_shareContent);
                        obj.put("shareURL", TextUtils.isEmpty(item.m_shareUrl) ? emptyValue : item.m_shareUrl);
                        obj.put("shareThumb", TextUtils.isEmpty(item.m_shareThumb) ? emptyValue : item.m_shareThumb);

                        obj.put("tempImage", item.m_modelRes != null && item.m_modelRes instanceof String ? item.m_modelRes : emptyValue);
                        // Point arrays are joined with commas, the same separator that parseRes
                        // splits on for offline items.
                        obj.put("tempDetect", FloatArrayIo.joinFloats(item.m_modelFaces, ","));

                        obj.put("maskImage", item.m_maskRes != null && item.m_maskRes instanceof String ? item.m_maskRes : emptyValue);
                        obj.put("maskDetect", FloatArrayIo.joinFloats(item.m_maskFaces, ","));
                        obj.put("featureAlpha", String.valueOf(item.m_featureAlpha));

                        obj.put("frameImg", item.m_frameRes != null && item.m_frameRes instanceof String ? item.m_frameRes : emptyValue);
                        obj.put("frameRect", FloatArrayIo.joinFloats(item.m_frameRect, ","));

                        // The url_ values go under keys of their own, separate from the keys
                        // parseRes reads.
                        obj.put("url_modelImg", TextUtils.isEmpty(item.url_modelRes) ? emptyValue : item.url_modelRes);
                        obj.put("url_maskImg", TextUtils.isEmpty(item.url_maskRes) ? emptyValue : item.url_maskRes);
                        obj.put("url_modelDetect", TextUtils.isEmpty(item.url_modelDetect) ? emptyValue : item.url_modelDetect);
                        obj.put("url_maskDetect", TextUtils.isEmpty(item.url_maskDetect) ? emptyValue : item.url_maskDetect);
                        obj.put("url_frameImg", TextUtils.isEmpty(item.url_frameRes) ? emptyValue : item.url_frameRes);


                        array.put(obj);

                    }
                }
            }
            saveObj.put("data", array);
            //存储
            out = new FileOutputStream(faceFilePath);
            out.write(saveObj.toString().getBytes());
            out.flush();

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // close runs even after a failed write, and its own catch keeps a close error from
            // escaping.
            try {
                if (out != null) {
                    out.close();
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    protected int getDataVersion() {
        // Equal to the "ver" value that saveList writes.
        return 1;
    }

    @Override
    protected int getOrderVersion() {
        return 1;
    }
}
