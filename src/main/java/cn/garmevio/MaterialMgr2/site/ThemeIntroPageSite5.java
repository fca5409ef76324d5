/*
 * Routes a material chosen on the theme intro page to an album picker. OnResourceUse maps the
 * material's ResType to a UiMode value, then opens MaterialAlbumSite through
 * MyFramework.SITE_OpenAndClosePopup with that value, the material id and a from_camera flag set
 * to true. onFilterDetails instead forwards its params unchanged to FilterCameraAlbumSite through
 * MyFramework.SITE_Popup.
 */
package cn.garmevio.MaterialMgr2.site;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.filterManage.site.FilterCameraAlbumSite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class ThemeIntroPageSite5 extends ThemeIntroPageSite {
    /**
     * @description 使用素材：打开相册并传入素材类型和ID
     */
    @Override
    public void OnResourceUse(Context context, HashMap<String, Object> params) {
        // params must hold a ResType under "type"; a null type makes the switch throw
        // NullPointerException, and a type with no case below leaves the method without opening
        // anything.
        ResType type = (ResType) params.get("type");
        // The value is unboxed, so a missing "id" throws NullPointerException and a non-Integer
        // value throws ClassCastException.
        int id = (int) params.get("id");
        switch (type) {
            case FRAME://边框
            // FRAME and FRAME2 share one branch, so both open the album with UiMode.XIANGKUANG.
            case FRAME2://边框和背景
            {
                // Each branch builds a fresh map instead of reusing params, so only these three
                // keys reach MaterialAlbumSite.
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.XIANGKUANG.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case DECORATE://贴图
            {
                HashMap<String, Object> temp = new HashMap<>();
                // Every branch has the same call shape and only material_type differs; for
                // DECORATE, UiMode.TIETU.GetValue() is sent together with the same id.
                temp.put("material_type", UiMode.TIETU.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case GLASS://毛玻璃
            {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.MAOBOLI.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case MOSAIC://马赛克
            {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.MASAIKE.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case BRUSH://笔触
            {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.ZHIJIANMOFA.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case MAKEUP_GROUP://组合美妆
            {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.CAIZHUANG.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
            case FILTER://滤镜
            {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("material_type", UiMode.LVJING.GetValue());
                temp.put("material_id", id);
                temp.put("from_camera",true);
                MyFramework.SITE_OpenAndClosePopup(context, MaterialAlbumSite.class, temp, 0);
            }
            break;
        }
    }
    /**
     * @description 跳转滤镜详情页面
     */
    @Override
    public void onFilterDetails(Context context, HashMap<String,Object> params){
        // params passes through as-is, and this uses SITE_Popup with 1, where OnResourceUse uses
        // SITE_OpenAndClosePopup with 0.
        MyFramework.SITE_Popup(context, FilterCameraAlbumSite.class, params,1);
    }
}
