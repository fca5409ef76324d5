/*
 * Downloads business decoration resources by turning a JSON list into DecorateInfo entries,
 * fetching each entry's image into a local folder, and keeping the results in the static registry
 * of ActDecorateResource. The protected methods are hooks for the ResDownloaderV2 base: parsing
 * the list, choosing entries, downloading one entry, storing, reordering and saving, and reporting
 * results. Parsing also creates any missing group in the registry, so later lookups by classify
 * find it. Download progress for the current entry is forwarded to the caller through mCb.
 */
package cn.garmevio.Business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseIntArray;
import android.widget.Toast;

import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import my.zaldeZo.DecorateGroup;
import my.zaldeZo.DecorateInfo;
import com.garnefen.circle.PLog;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActCyraNex extends ResDownloaderV2 {
    /**
     * Created lazily by getInstance and shared after that; the constructor itself never sets it.
     */
    public static ActCyraNex instance;
    /**
     * The caller's callback for the current download; downloadRes replaces it on each call, so
     * mProgressCb always forwards to the latest one.
     */
    private ProgressCallback mCb;
    /**
     * Passed to downloadFile. It copies the percent into a final local and posts the callback
     * through mHandler, so the caller's callback runs on that handler's thread and not on the one
     * doing the download.
     */
    private ResDownloaderV2.ProgressCallback mProgressCb = new ResDownloaderV2.ProgressCallback() {
        public void onProgress(int percent) {
            final int pg = percent;
            if (mCb != null) {
                mHandler.post(new Runnable() {
                    public void run() {
                        mCb.onProgress(pg);
                    }
                });
            }
        }
    };

    public ActCyraNex(String strDecorateXmlUrl, String strTinyDecorateXmlUrl, String localDir) {
        super(strDecorateXmlUrl, strTinyDecorateXmlUrl, localDir);
    }

    /**
     * The same list address is passed as both the full list and the tiny list, so both parse the
     * same JSON and differ only by the bTiny rules in parseXml.
     */
    public static ActCyraNex getInstance() {
        if (instance == null) {
            String url = "http://cdn.example/api/decorate_list.json";
            instance = new ActCyraNex(url, url, Utils.getSdcardPath() + "/zaldeZo/appdata/businessdecor");
        }

        return instance;
    }

    /**
     * Reads the whole stream as text and parses it as a JSON array of objects. Any exception, such
     * as a missing key or a non-numeric field, drops the whole result and returns null, not a
     * partial list.
     */
    protected ArrayList<ResBaseV2> parseXml(InputStream is, boolean bTiny) {
        ArrayList<ResBaseV2> decorates = null;
        try {
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader in = new BufferedReader(reader);
            String inputLine;
            StringBuffer sb = new StringBuffer();

            while((inputLine = in.readLine()) != null) {
                sb.append(inputLine).append("\n");
            }

            in.close();
            reader.close();
            decorates = new ArrayList<ResBaseV2>();
            JSONArray json = new JSONArray(sb.toString());
            int len = json.length();

            for(int i = 0; i < len; ++i) {
                JSONObject jsonObj = json.getJSONObject(i);
                if(jsonObj != null) {
                    String id = jsonObj.getString("file_tracking_id");
                    String type = jsonObj.getString("type");
                    String order = jsonObj.getString("order");
                    String classify = jsonObj.getString("restype_id");
                    String classifyName = jsonObj.getString("restype");
                    String tags = jsonObj.getString("tags");
                    String name = jsonObj.getString("name");
                    String thumb = jsonObj.getString("thumb_120");
                    String resSize = jsonObj.getString("size");
                    String tongJiId = jsonObj.getString("tracking_code");
                    JSONObject jsonArr = jsonObj.getJSONObject("res_arr");
                    DecorateInfo decorate = new DecorateInfo();
                    // restype 1 marks an entry from this list, and saveDecorates writes only
                    // entries with this value.
                    decorate.restype = 1;
                    // The tracking id is read as hex, so "1a" gives 26. An empty id gets a random
                    // value below 10,000,000 plus the current list size, e.g. 0.5 gives 5,000,000
                    // + 3 = 5,000,003 for the fourth entry.
                    if(id != null && id.length() > 0) {
                        decorate.id = Integer.parseInt(id, 16);
                    } else {
                        decorate.id = (int)(Math.random() * 1.0E7D) + decorates.size();
                    }

                    if(name != null) {
                        decorate.name = name;
                    }

                    if(resSize != null) {
                        decorate.size = Integer.parseInt(resSize);
                    }

                    if(tongJiId != null) {
                        decorate.tongjiId = Integer.parseInt(tongJiId);
                    }

                    decorate.tags = tags;
                    if(classify != null) {
                        decorate.classify = Integer.parseInt(classify);
                    }

                    DecorateGroup group;
                    // Creates the group for a new classify once and names it from restype; an
                    // existing group keeps its old name. Decorates are only returned in the list
                    // here and are not put into the group.
                    if(ActDecorateResource.getDecorateGroup(decorate.classify) == null) {
                        group = new DecorateGroup();
                        group.id = decorate.classify;
                        group.name = classifyName;
                        ActDecorateResource.addDecorateGroup(group);
                    }

                    decorate.classifyName = classifyName;
                    if(type != null && type.length() > 0) {
                        decorate.type = Integer.parseInt(type);
                    }

                    if(order != null && order.length() > 0) {
                        decorate.order = Integer.parseInt(order);
                    }

                    // In the tiny list, type 2 entries get no thumb and only type 3 entries get an
                    // image; the full list keeps both whenever they are present.
                    if(thumb != null && (!bTiny || decorate.type != 2)) {
                        decorate.thumb = thumb;
                    }

                    if(jsonArr != null && jsonArr.length() > 0 && (!bTiny || decorate.type == 3)) {
                        String pic = jsonArr.getString("pic");
                        if(pic != null) {
                            decorate.image = pic;
                        }
                    }

                    decorates.add(decorate);
                }
            }
        } catch (Exception e) {
            PLog.out(e.getMessage());
            decorates = null;
        }
        return decorates;
    }

    @Override
    protected ResBaseV2[] getLocalResources(int[] filter) {
        // Returns null, not an empty array, when no stored decorate matches the filter.
        return ActDecorateResource.getDecorates(filter);
    }

    /**
     * If image already points inside mLocalDir, an earlier run saved it, so the download is
     * skipped and reported as a success. Otherwise the text between the last '/' and the last '.'
     * gets an .img suffix, so ".../x/pic.png" and ".../x/pic" both become mLocalDir + "pic.img".
     * On success image is set to that local path, which the early return detects next time; an
     * empty image or one with no '/' fails.
     */
    @Override
    protected boolean downloadRes(ResBaseV2 res, ProgressCallback cb) {
        boolean success = true;
        mCb = cb;
        DecorateInfo decorate = (DecorateInfo) res;
        String strPic = (String) decorate.image;
        if (strPic != null && strPic.length() > 0) {
            if (strPic.indexOf(mLocalDir) != -1) {
                return success;
            }

            int pos1 = strPic.lastIndexOf('/');
            int pos2 = strPic.lastIndexOf('.');

            if (pos1 != -1) {
                String strSaveFileName = null;
                if (pos2 > pos1) {
                    strSaveFileName = mLocalDir + strPic.substring(pos1 + 1, pos2) + ".img";
                } else {
                    strSaveFileName = mLocalDir + strPic.substring(pos1 + 1) + ".img";
                }

                if (downloadFile(strPic, strSaveFileName, mProgressCb)) {
                    decorate.image = strSaveFileName;
                } else {
                    return false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * For each online entry, copies only its order onto the stored decorate with the same id and
     * classify and re-sorts that group. Entries not yet stored are ignored, and nothing happens
     * while the registry is empty, because getDecorates then returns null.
     */
    protected void reorder(ArrayList<ResBaseV2> onlineRes) {
        DecorateInfo[] res = ActDecorateResource.getDecorates(null);
        if (res != null && onlineRes != null) {
            int count = onlineRes.size();

            for (int i = 0; i < count; ++i) {
                ActDecorateResource.setDecorateInfo((DecorateInfo) onlineRes.get(i));
            }
        }

    }

    /**
     * The decorate goes into the group whose id equals its classify; if there is no such group, it
     * is not stored.
     */
    protected void addRes(ResBaseV2 res) {
        ActDecorateResource.addDecorate((DecorateInfo) res);
    }

    protected void clearInvalidRes() {
        ActDecorateResource.clearInvalidDecorates();
    }

    protected void saveRes() {
        ActDecorateResource.saveDecorates();
    }

    /**
     * Returns true (exclude) when the decorate's classify is not in mFilter; a null decorate or a
     * null filter argument never excludes.
     */
    protected boolean filtered(ResBaseV2 res, int[] filter) {
        boolean bFilter = false;
        DecorateInfo decorate = (DecorateInfo) res;
        if (decorate != null && filter != null) {
            boolean found = false;

            for (int j = 0; j < this.mFilter.length; ++j) {
                if (this.mFilter[j] == decorate.classify) {
                    found = true;
                }
            }

            if (!found) {
                bFilter = true;
            }
        }

        return bFilter;
    }

    protected boolean isResDeleted(int id) {
        return ActDecorateResource.isDecorateDeleted(id);
    }

    protected void onBgUpdateComplete(ResBaseV2[] ress) {
        this.updateAvailable(ress);
    }

    /**
     * 5 of 5 downloaded shows a short toast; 3 of 5 shows a dialog that reports 3 succeeded and 2
     * failed.
     */
    protected void onDownloadComplete(ResBaseV2[] ress, int total) {
        if (ress.length == total) {
            Toast.makeText(PocoCamera.main, "装饰素材下载完毕!", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PocoCamera.main);
            AlertDialog alert = builder.create();
            alert.setTitle("提示");
            String msg = "装饰素材下载完成,成功" + ress.length + "个,失败" + (total - ress.length) + "个";
            alert.setMessage(msg);
            // -1 is DialogInterface.BUTTON_POSITIVE; with the null listener, the button only
            // dismisses the dialog.
            alert.setButton(-1, "确定", (DialogInterface.OnClickListener) null);
            alert.show();
        }

    }

    protected void onDownloadListChange(ResBaseV2[] reses) {
        this.updateAvailable(reses);
    }

    /**
     * Counts the resources per classify and stores each count in the matching group's available
     * field, so classifies 5, 5, 7 set group 5 to 2 and group 7 to 1. Groups not in the array keep
     * their old count, except that an empty array zeroes every group in mFilter, or all groups
     * when mFilter is null.
     */
    private void updateAvailable(ResBaseV2[] ress) {
        if (ress != null) {
            SparseIntArray counter = new SparseIntArray();
            int size = ress.length;

            int i;
            for (i = 0; i < size; ++i) {
                DecorateInfo res = (DecorateInfo) ress[i];
                // SparseIntArray.get returns 0 for a missing key, so the first hit stores 1.
                int count = counter.get(res.classify) + 1;
                counter.put(res.classify, count);
            }

            size = counter.size();

            DecorateGroup group;
            for (i = 0; i < size; ++i) {
                group = ActDecorateResource.getDecorateGroup(counter.keyAt(i));
                if (group != null) {
                    group.available = counter.valueAt(i);
                }
            }

            if (size == 0) {
                if (this.mFilter != null) {
                    for (i = 0; i < this.mFilter.length; ++i) {
                        group = ActDecorateResource.getDecorateGroup(this.mFilter[i]);
                        if (group != null) {
                            group.available = 0;
                        }
                    }
                } else {
                    DecorateGroup[] array = ActDecorateResource.getDecorateGroups();
                    if (array != null) {
                        for (i = 0; i < array.length; ++i) {
                            group = array[i];
                            if (group != null) {
                                group.available = 0;
                            }
                        }
                    }
                }
            }
        }

    }
}
