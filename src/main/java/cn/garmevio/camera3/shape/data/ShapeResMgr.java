/*
 * Builds the item lists that the shape pickers display. GetCommonShapeRes returns seven feature
 * items with m_type 0 to 6, and all of them point at the single ShapeInfo stored under shape id 7.
 * GetShapeRes returns a leading "none" entry backed by id 6, followed by five preset entries with
 * uris 1 to 5, each backed by the ShapeInfo of the same id. Every preset carries the same
 * seven-entry sub list built by GetShapeSubInfo. Each public method calls ShapePreferences init
 * before its first lookup.
 */
package cn.garmevio.camera3.shape.data;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.garmevio.camera3.shape.recycler.ShapeAdapter;
import cn.garmevio.camera3.shape.recycler.ex.ShapeExAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ShapeResMgr
{
	/**
	 * Each item's position in the returned list equals its m_type, so index 3 is the big-eye
	 * entry.
	 */
	public static ArrayList<ShapeAdapter.ShapeItemInfo> GetCommonShapeRes(@NonNull Context context) {
        ArrayList<ShapeAdapter.ShapeItemInfo> out = new ArrayList<>();
        ShapeAdapter.ShapeItemInfo info = null;
        ShapePreferences.getInstance(context).init(context);
        // All seven items hold this one object. Each item edits only the field that ShapeDataUtils
        // picks for its own m_type, so together the items cover one face profile rather than seven
        // separate ones.
        ShapeInfo shapeInfo = ShapePreferences.getInstance(context).getShapeInfoByShapeId(7);
        //0-6 m_type
        info = new ShapeAdapter.ShapeItemInfo();
        // m_type selects the field in ShapeDataUtils: 0 thin face, 1 little face, 2 shaved face, 3
        // big eye, 4 shrink nose, 5 chin, 6 mouth. Any new type must be added to both of its
        // switches.
        info.m_type = 0;
        info.m_name = context.getString(R.string.tailor_made_shoulian);
        info.m_logo = R.drawable.tailor_made_face;
        info.m_data = shapeInfo;
        out.add(info);
        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 1;
        info.m_name = context.getString(R.string.tailor_made_littleFace);
        info.m_logo = R.drawable.tailor_made_littleface;
        info.m_data = shapeInfo;
        out.add(info);
        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 2;
        info.m_name = context.getString(R.string.tailor_made_shavedFace);
        info.m_logo = R.drawable.tailor_made_shavedface;
        info.m_data = shapeInfo;
        out.add(info);

        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 3;
        info.m_name = context.getString(R.string.tailor_made_dayan);
        info.m_logo = R.drawable.tailor_made_eye;
        info.m_data = shapeInfo;
        out.add(info);
        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 4;
        info.m_name = context.getString(R.string.tailor_made_shrinknose);
        info.m_logo = R.drawable.tailor_made_nose;
        info.m_data = shapeInfo;
        out.add(info);
        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 5;
        info.m_name = context.getString(R.string.tailor_made_chin);
        info.m_logo = R.drawable.tailor_made_chin;
        info.m_data = shapeInfo;
        out.add(info);
        info = new ShapeAdapter.ShapeItemInfo();
        info.m_type = 6;
        info.m_name = context.getString(R.string.tailor_made_mouth);
        info.m_logo = R.drawable.tailor_made_mouth;
        info.m_data = shapeInfo;
        out.add(info);

        return out;
    }


    /**
     * The result is the "none" entry followed by five presets, six entries in all. Each preset's
     * m_uri is the same number as the shape id it loads, for example uri 3 loads id 3.
     */
    public static ArrayList<ShapeExAdapter.ShapeExItemInfo> GetShapeRes(@NonNull Context context) {
        ShapePreferences.getInstance(context).init(context);
        ArrayList<ShapeExAdapter.ShapeExItemInfo> out = null;
        ShapeExAdapter.ShapeExItemInfo item = null;
        ShapeExAdapter.ShapeNonItemInfo nonItem = null;
        out = new ArrayList<>();
        nonItem = new ShapeExAdapter.ShapeNonItemInfo();
        nonItem.m_name = context.getString(R.string.shape_cus_defaule_non);
        // This negative uri keeps the "none" entry apart from the preset uris 1 to 5.
        nonItem.m_uri = -12;
        nonItem.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(6);
        out.add(nonItem);

        // One list instance is assigned to all five presets, so changing the list or one of its
        // entries shows through every preset.
        ArrayList<ShapeExAdapter.ShapeSubInfo> subInfoArrayList = GetShapeSubInfo(context);

        item = new ShapeExAdapter.ShapeExItemInfo();
        item.m_uri = 1;
        item.m_logo = R.drawable.ic_shape_qizhinvshen;
        item.m_name = context.getString(R.string.shape_cus_ziranbiaozhi);
        item.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(1);
        item.m_subs = subInfoArrayList;
        out.add(item);

        item = new ShapeExAdapter.ShapeExItemInfo();
        item.m_uri = 2;
        item.m_logo = R.drawable.ic_shape_qizhinvshen;
        item.m_name = context.getString(R.string.shape_cus_qizhinvshen);
        item.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(2);
        item.m_subs = subInfoArrayList;
        out.add(item);


        item = new ShapeExAdapter.ShapeExItemInfo();
        item.m_uri = 3;
        item.m_logo = R.drawable.ic_shape_qizhinvshen;
        item.m_name = context.getString(R.string.shape_cus_fennenwawa);
        item.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(3);
        item.m_subs = subInfoArrayList;
        out.add(item);

        item = new ShapeExAdapter.ShapeExItemInfo();
        item.m_uri = 4;
        item.m_logo = R.drawable.ic_shape_qizhinvshen;
        item.m_name = context.getString(R.string.shape_cus_jimengshaonv);
        item.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(4);
        item.m_subs = subInfoArrayList;
        out.add(item);

        item = new ShapeExAdapter.ShapeExItemInfo();
        item.m_uri = 5;
        item.m_logo = R.drawable.ic_shape_qizhinvshen;
        item.m_name = context.getString(R.string.shape_cus_katongkeai);
        item.m_data = ShapePreferences.getInstance(context).getShapeInfoByShapeId(5);
        item.m_subs = subInfoArrayList;
        out.add(item);
        return out;
    }

    /**
     * Produces the same seven types, names and logos as GetCommonShapeRes, in the same order, but
     * without ShapeInfo data.
     */
    private static ArrayList<ShapeExAdapter.ShapeSubInfo> GetShapeSubInfo(Context context){
        ArrayList<ShapeExAdapter.ShapeSubInfo> out = new ArrayList<>();
        ShapeExAdapter.ShapeSubInfo info = null;

        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 0;
        info.m_sub_name = context.getString(R.string.tailor_made_shoulian);
        info.m_sub_logo = R.drawable.tailor_made_face;
        out.add(info);
        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 1;
        info.m_sub_name = context.getString(R.string.tailor_made_littleFace);
        info.m_sub_logo = R.drawable.tailor_made_littleface;
        out.add(info);
        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 2;
        info.m_sub_name = context.getString(R.string.tailor_made_shavedFace);
        info.m_sub_logo = R.drawable.tailor_made_shavedface;
        out.add(info);

        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 3;
        info.m_sub_name = context.getString(R.string.tailor_made_dayan);
        info.m_sub_logo = R.drawable.tailor_made_eye;
        out.add(info);
        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 4;
        info.m_sub_name = context.getString(R.string.tailor_made_shrinknose);
        info.m_sub_logo = R.drawable.tailor_made_nose;
        out.add(info);
        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 5;
        info.m_sub_name = context.getString(R.string.tailor_made_chin);
        info.m_sub_logo = R.drawable.tailor_made_chin;
        out.add(info);
        info = new ShapeExAdapter.ShapeSubInfo();
        info.m_type = 6;
        info.m_sub_name = context.getString(R.string.tailor_made_mouth);
        info.m_sub_logo = R.drawable.tailor_made_mouth;
        out.add(info);

        return out;

    }
}
