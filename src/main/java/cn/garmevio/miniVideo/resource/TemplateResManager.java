package cn.garmevio.miniVideo.resource;

import android.content.Context;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.resource.ListResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.protocol.ProtocolConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The mini video's templates: the app's own list "video_template" (assets/resource), each with its
 * cover (a drawable of the app), its kind and picture ratio, its share texts, and its resources
 * (a zip) and preview video on the materials server. A downloaded template's zip and its cover
 * copy are kept in the materials' lock folder.
 */
public class TemplateResManager extends ListResMgr<TemplateRes> {
    private static TemplateResManager sInstance;

    private ArrayList<TemplateRes> templates;

    public static synchronized TemplateResManager getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateResManager();
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        sInstance = null;
    }

    private TemplateResManager() {
        super("video_template");
    }

    @Override
    protected TemplateRes newRes() {
        return new TemplateRes();
    }

    /** Adds the template's own fields; a server path is made whole with the materials' server. */
    @Override
    protected TemplateRes parseRes(JSONObject json, boolean isCache) {
        TemplateRes res = super.parseRes(json, isCache);
        if (res != null) {
            Context context = MyApplication.getInstance();
            int thumb = context.getResources().getIdentifier(json.optString("thumb"), "drawable", context.getPackageName());
            if (thumb != 0) {
                res.m_thumb = thumb;
            }
            res.m_type = json.optInt("type");
            res.m_aspect_type = json.optInt("aspect_type");
            res.m_desc = json.optString("desc", null);
            res.m_download_res_url = serverPath(context, json.optString("res", null));
            res.m_video_url = serverPath(context, json.optString("video", null));
            res.m_share_link = json.optString("share_link", null);
            res.m_share_title = json.optString("share_title", null);
            res.m_share_content = json.optString("share_content", null);
            if (isDownloaded(res.m_id)) {
                res.m_download_res = getTemplatePath(res.m_id, false);
            }
        }
        return res;
    }

    private static String serverPath(Context context, String path) {
        String root = ProtocolConfig.getServerUrl(context);
        return path == null || root == null ? path : root + "/" + path;
    }

    public ArrayList<TemplateRes> getTemplates(Context context) {
        templates = getResList(context, null);
        return templates;
    }

    /** null when no template has that id. */
    public TemplateRes getTemplateById(int id) {
        if (templates == null) {
            getTemplates(MyApplication.getInstance());
        }
        return ResUtils.getById(templates, id);
    }

    /** Where the template's resources (its zip) are kept; mkdirs makes the folder first. */
    public String getTemplatePath(int id, boolean mkdirs) {
        return path("video_template_" + id + ".zip", mkdirs);
    }

    /** Where the template's cover is written for a share; mkdirs makes the folder first. */
    public String getCoverPath(int id, boolean mkdirs) {
        return path("video_template_" + id + "_cover.jpg", mkdirs);
    }

    private static String path(String name, boolean mkdirs) {
        File dir = new File(MaterialConfig.getInstance().lockDir);
        if (mkdirs) {
            dir.mkdirs();
        }
        return new File(dir, name).getPath();
    }

    public boolean isDownloaded(int id) {
        return new File(getTemplatePath(id, false)).exists();
    }
}
