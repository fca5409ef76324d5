/*
 * Builds and queries the list of FaceData items shown for face resources, reading local and
 * downloadable records from DeepFaceResManager. buildFaceList decides each item's type, download
 * state and selection; findIndexById and findFirstAdvIndex search that list; toLockRes turns a
 * local record into lock and share details. fillDefaults fills empty mask and frame fields,
 * choosing the frame icon and rectangle from the model image's aspect ratio through the constant
 * tables at the end of the class.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.gufeng.bitmap.BitmapDecoder;
import cn.garmevio.gufeng.bitmap.FloatArrayIo;

import java.util.ArrayList;

/**
 * 美妆底纹共用的资源工具类
 */
public class FaceResourceUtils {
    /**
     * 从deepFace资源构建FaceData列表
     */
    public static ArrayList<FaceData> buildFaceList(Context context) {
        // When the download list is null or empty the local list is used, with every item marked
        // local; otherwise only the downloadable records are classified below, so records found
        // only in the local list are left out.
        ArrayList<FaceData> faces = new ArrayList<>();
        ArrayList<DeepFaceRes> fullList = DeepFaceResManager.getInstance().getLocalResList(context, null);
        ArrayList<DeepFaceRes> downloadedList = DeepFaceResManager.getInstance().getDownloadResList(context, null);

        if(downloadedList == null || downloadedList.size() == 0) {
            // 下载列表为空时改用本地列表，第一项设为选中
            if (fullList != null) {
                // Counting from 1 makes only the first local item completed; a null local list
                // yields an empty result.
                int index = 1;
                for (DeepFaceRes res : fullList) {
                    FaceData data = new FaceData();
                    data.setIndex(res.m_id);
                    data.setProgress(res.m_tjId);
                    data.setResource(res);
                    data.setCompleted(index == 1);
                    data.setHot(false);
                    data.setIsNew(false);
                    data.setLoadProgress(0);
                    data.setItemType(0);
                    // Item type 0 with download state 2 is the pair that findFirstAdvIndex
                    // searches for.
                    data.setDownloadState(2);
                    faces.add(data);
                    index++;
                }
            }
            return faces;
        }

        // 已有本地资源的项中，第一项设为选中
        boolean firstLocal = true;
        // Each item starts as type 0, state 0 and not completed; the branches below then set type
        // and flags from whether the resource is local and from its lock type.
        for (DeepFaceRes downloadRes : downloadedList) {
            FaceData data = new FaceData();
            data.setIndex(downloadRes.m_id);
            data.setProgress(downloadRes.m_tjId);
            data.setResource(downloadRes);
            data.setCompleted(false);
            data.setHot(false);
            data.setIsNew(false);
            data.setLoadProgress(0);
            data.setDownloadState(0);

            // Local items get type 0 and state 2, and the first one found becomes completed;
            // fields from the local record are copied onto downloadRes itself, so the object in
            // the downloaded list changes too.
            if (DeepFaceResManager.getInstance().hasLocalRes(downloadRes.m_id)) {
                if (firstLocal) {
                    data.setCompleted(true);
                    firstLocal = false;
                }
                DeepFaceRes infoRes = DeepFaceResManager.getInstance().getLocalRes(downloadRes.m_id);
                if(infoRes != null) {
                    // 同步infoRes中的信息到downloadRes
                    downloadRes.m_thumb = infoRes.m_thumb;
                    downloadRes.m_modelRes = infoRes.m_modelRes;
                    downloadRes.m_modelFaces = infoRes.m_modelFaces;
                    downloadRes.m_maskRes = infoRes.m_maskRes;
                    downloadRes.m_maskFaces = infoRes.m_maskFaces;
                    downloadRes.m_frameRes = infoRes.m_frameRes;
                    downloadRes.m_frameRect = infoRes.m_frameRect;
                    data.setResource(downloadRes);
                }
                data.setItemType(0);
                data.setDownloadState(2);
            } else if("no".equals(downloadRes.m_lockType)) {
                data.setItemType(downloadRes.is_recommend ? 2 : 3);
                data.setHot(downloadRes.is_recommend);
            } else if(!"weixin".equals(downloadRes.m_lockType) && !"comment".equals(downloadRes.m_lockType)) {
                data.setItemType(3);
            } else {
                data.setItemType(2);
                data.setHot(downloadRes.is_recommend);
                data.setIsNew(PreferenceUtils.checkFlag(context, "adv_reco_face_" + downloadRes.m_id));
            }
            faces.add(data);
        }

        return faces;
    }

    /**
     * 根据资源ID查找在列表中的索引
     */
    public static int findIndexById(ArrayList<FaceData> list, int id) {
        // A linear scan returns the first position whose index equals id; null entries are
        // skipped, and a null list or no match gives -1.
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                FaceData data = list.get(i);
                if(data != null && data.getIndex() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据资源ID构建LockRes
     */
    public static LockRes toLockRes(int index) {
        // Returns null when no local record has this id; m_type is always 4 and the share type is
        // derived from the lock type.
        LockRes ret = null;
        DeepFaceRes res = DeepFaceResManager.getInstance().getLocalRes(index);
        if(res != null) {
            ret = new LockRes();
            ret.m_id = res.m_id;
            ret.m_name = res.m_name;
            ret.m_type = 4;
            ret.url_showImg = res.m_lock_page;
            ret.url_shareImg = res.m_shareThumb;
            ret.m_showContent = res.m_lockIntro;
            ret.m_shareLink = res.m_shareUrl;
            ret.m_shareContent = res.m_shareContent;
            ret.m_shareType = lockTypeToShareType(res.m_lockType);
        }
        return ret;
    }

    private static int lockTypeToShareType(String type) {
        // The match is case-sensitive: "weixin" gives 1, "comment" gives 2, and anything else,
        // including null, gives 0.
        int ret = 0;
        if(type != null) {
            if(type.equals("weixin")) {
                ret = 1;
            } else if(type.equals("comment")) {
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * 获取第一个 itemType==0 且 downloadState==2 的项的索引
     * @param faceList FaceData列表
     * @return 该项的索引，如果没有则返回-1
     */
    public static int findFirstAdvIndex(ArrayList<FaceData> faceList) {
        if(faceList != null) {
            for(int i = 0; i < faceList.size(); i++) {
                FaceData data = faceList.get(i);
                // buildFaceList gives this pair to every locally available item, so the result is
                // the first local item in list order.
                if(data != null && data.getItemType() == 0 && data.getDownloadState() == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Drawable ids used as fallback icons: one for an empty mask resource and one per aspect ratio
     * for frames.
     */
    private static final int DEFAULT_RES_ID_ICON = com.elnenor.resource.R.drawable.camera_facemask_default_icon;
    private static final int RES_ID_ICON_3_4 = com.elnenor.resource.R.drawable.camera_facemask_3_4_icon;
    private static final int RES_ID_ICON_9_16 = com.elnenor.resource.R.drawable.camera_facemask_9_16_icon;
    private static final int RES_ID_ICON_1_1 = com.elnenor.resource.R.drawable.camera_facemask_1_1_icon;

    /**
     * Four-value tables, one per aspect ratio; getFaceParamsForScale hands out clones so callers
     * cannot change them.
     */
    private static final float[] FACE_PARAMS_DEFAULT = {0.09066667f, 0.08382180f, 0.81866664f, 0.71981245f};
    private static final float[] FACE_PARAMS_1_1 = {0.08888889f, 0.12013652f, 0.82133335f, 0.63071674f};
    private static final float[] FACE_PARAMS_3_4 = {0.09066667f, 0.08382180f, 0.81866664f, 0.71981245f};
    private static final float[] FACE_PARAMS_9_16 = {0.18874560f, 0.08888889f, 0.72215710f, 0.82133335f};

    /**
     * Width-to-height ratios matched with exact float equality against
     * BitmapDecoder.getAspectRatio, so a ratio such as 0.7501 falls back to the default entries.
     */
    private static final float FACE_DATA_WH_1_1 = 1.0f;
    private static final float FACE_DATA_WH_3_4 = 0.75f;
    private static final float FACE_DATA_WH_9_16 = 1.3333334f;

    /**
     * 填充 FaceData 的默认属性
     * @param mContext Context
     * @param faceData 面部数据
     * @return 填充后的 FaceData
     */
    public static FaceData fillDefaults(Context mContext, FaceData faceData) {
        // Fills each of the four fields only when it is empty and returns the same object; a null
        // faceData is returned unchanged. The frame icon and rectangle both depend on the model
        // resource's aspect ratio, which is computed separately for each.
        if(faceData != null) {
            if(FloatArrayIo.isEmptyValue(faceData.getMaskRes())) {
              faceData.setMaskRes(getDefaultIconRes());
            }
            if(faceData.getMaskFaces() == null || faceData.getMaskFaces().length == 0) {
                faceData.setMaskFaces(defaultFacePoints());
            }
            if(FloatArrayIo.isEmptyValue(faceData.getFrameRes())) {
              faceData.setFrameRes(getIconResForScale(BitmapDecoder.getAspectRatio(mContext, faceData.getModelRes())));
            }
            if(faceData.getFrameRect() == null || faceData.getFrameRect().length == 0) {
              faceData.setFrameRect(getFaceParamsForScale(BitmapDecoder.getAspectRatio(mContext, faceData.getModelRes())));
            }
        }
        return faceData;
    }

    /**
     * Returns a new array on every call, so each FaceData gets its own default points and edits to
     * one do not reach another.
     */
    private static float[] defaultFacePoints() {
        return new float[]{
                46.37576f, 155.85858f, 46.256645f, 183.4199f, 46.947006f, 211.0596f,
                49.433746f, 238.655f, 53.488495f, 266.17392f, 58.71277f, 293.2417f,
                64.83977f, 320.20932f, 72.39754f, 346.7391f, 82.299545f, 372.5545f,
                95.35152f, 396.82773f, 111.28013f, 419.14716f, 129.39261f, 439.89664f,
                149.1498f, 459.05463f, 170.28683f, 476.57513f, 193.59334f, 490.67227f,
                219.69318f, 499.28397f, 247.13106f, 502.52783f, 275.28342f, 500.49554f,
                302.5476f, 493.17984f, 327.54617f, 480.45667f, 350.33948f, 463.80902f,
                371.4158f, 445.11514f, 390.731f, 424.5376f, 407.78033f, 401.96408f,
                421.8539f, 377.335f, 432.40918f, 351.183f, 440.4625f, 324.0547f,
                446.9311f, 296.38138f, 452.30618f, 268.60455f, 456.80273f, 240.71996f,
                459.59268f, 212.55252f, 460.97195f, 184.30666f, 461.38776f, 155.98558f,

                78.103935f, 120.438896f, 106.5096f, 94.7026f, 140.10518f, 91.82829f,
                173.40826f, 97.8614f, 205.28073f, 108.328545f, 289.66043f, 108.25762f,
                322.91177f, 97.78887f, 357.77005f, 92.05643f, 392.76804f, 95.75775f,
                422.36682f, 122.467705f, 245.96352f, 160.97385f, 245.30669f, 197.90706f,
                244.73448f, 235.17775f, 244.20842f, 272.50577f, 198.60045f, 304.77487f,
                222.03723f, 308.10132f, 245.45624f, 311.09747f, 269.36905f, 307.84625f,
                293.2206f, 305.27454f, 110.753365f, 161.88425f, 130.40051f, 148.39958f,
                177.0102f, 152.29376f, 192.62473f, 170.87909f, 171.86879f, 175.20372f,
                129.27824f, 172.97076f, 303.06064f, 171.13484f, 318.8224f, 152.56764f,
                366.5992f, 149.23885f, 387.09787f, 162.71019f, 368.17722f, 173.60257f,
                324.56372f, 175.8806f, 106.87091f, 116.67864f, 139.5943f, 115.76478f,
                172.46738f, 120.0803f, 204.2105f, 126.69806f, 290.54324f, 127.117485f,
                323.55658f, 120.65918f, 357.93405f, 116.53134f, 392.2022f, 118.12772f,
                154.05264f, 145.05045f, 150.42026f, 177.2855f, 152.02443f, 162.93639f,
                342.08008f, 145.62613f, 346.57324f, 177.89792f, 344.57767f, 163.50967f,
                219.24739f, 165.77844f, 274.38376f, 165.91891f, 200.43372f, 256.283f,
                292.2726f, 256.40604f, 185.7577f, 285.29092f, 306.66437f, 285.62317f,
                172.51457f, 375.64185f, 200.70387f, 365.7585f, 228.87401f, 358.9892f,
                246.0903f, 361.87698f, 263.44363f, 359.30685f, 293.4193f, 365.48315f,
                323.0829f, 375.3129f, 300.61026f, 393.2668f, 274.6536f, 406.76666f,
                245.76979f, 411.03073f, 218.1889f, 406.83096f, 193.53496f, 392.90588f,
                181.94623f, 377.067f, 214.14775f, 378.4625f, 245.96907f, 381.09116f,
                279.73978f, 378.22266f, 313.59564f, 376.67072f, 280.05014f, 378.45993f,
                245.9966f, 381.4347f, 213.97221f, 378.72757f, 152.00638f, 162.89813f,
                344.65857f, 163.5355f
        };
    }

    private static float[] getFaceParamsForScale(float widthHeightScale) {
        // Starts from a copy of the default table so an unknown ratio still gets values. Example:
        // 1.0 selects the 1_1 table, 0.75 the 3_4 table, 1.3333334 the 9_16 table, and 0.8 keeps
        // the default.
        float[] params = FACE_PARAMS_DEFAULT.clone();
        if(widthHeightScale == FACE_DATA_WH_1_1) {
            params = FACE_PARAMS_1_1.clone();
        } else if(widthHeightScale == FACE_DATA_WH_3_4) {
            params = FACE_PARAMS_3_4.clone();
        } else if(widthHeightScale == FACE_DATA_WH_9_16) {
            params = FACE_PARAMS_9_16.clone();
        }
        return params;
    }

    private static int getDefaultIconRes() {
        return DEFAULT_RES_ID_ICON;
    }

    private static int getIconResForScale(float widthHeightScale) {
        // The 3_4 icon is the fallback: 1.0 picks the 1_1 icon, 1.3333334 picks the 9_16 icon, and
        // every other ratio, 0.75 included, keeps 3_4.
        int res = RES_ID_ICON_3_4;
        if(widthHeightScale == FACE_DATA_WH_1_1) {
            res = RES_ID_ICON_1_1;
        } else if(widthHeightScale != FACE_DATA_WH_3_4 && widthHeightScale == FACE_DATA_WH_9_16) {
            res = RES_ID_ICON_9_16;
        }
        return res;
    }
}
