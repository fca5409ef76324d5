package cn.garmevio.makeup.makeup_abs;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

/**
 * 可展开分组、带透明度调节框的适配器的基类；数据为{@link AlphaFrExGroupItem}
 */
public abstract class AbsAlphaFrExAdapter extends BaseExAdapter {
    public AbsAlphaFrExAdapter(ExtendedAdapterSpacing spc) {
        super(spc);
    }

    /**
     * 一个分组：ids[0]、thumbs[0]、names[0]为分组本身，其后为组内各项
     */
    public static class AlphaFrExGroupItem extends ExItem {
        public int[] ids;
        public Object[] thumbs;
        public String[] names;
        /**
         * 分组对应的素材
         */
        public Object resData;
        /**
         * 分组的遮罩色
         */
        public int style;
        public RecommendExAdapter.ItemInfo.Style mode = RecommendExAdapter.ItemInfo.Style.NORMAL;
        public boolean unlocked;

        /**
         * ids also become the childIds that the adapter finds items by.
         */
        public void setData(int[] ids, Object[] thumbs, String[] names, Object resData) {
            this.ids = childIds = ids;
            this.thumbs = thumbs;
            this.names = names;
            this.resData = resData;
        }
    }

    /**
     * 列表头（下载更多）：thumbs为推荐素材的缩略图，value为显示的数字
     */
    public static class AlphaFrExHeaderItem extends AlphaFrExGroupItem {
        public int value;
        public ArrayList<RecommendRes> recoItems;

        public void setData(Object[] thumbs, String[] names, int value) {
            this.thumbs = thumbs;
            this.names = names;
            this.value = value;
        }

        public void setData(Object[] thumbs) {
            this.thumbs = thumbs;
        }
    }

    /**
     * 无妆项
     */
    public static class AlphaFrExAddItem extends AlphaFrExGroupItem {
    }

    /**
     * 推荐项：value为背景色
     */
    public static class AlphaFrExRecoItem extends AlphaFrExGroupItem {
        public int value;
        public ArrayList<RecommendRes> recoItems;

        public void setData(int[] ids, Object[] thumbs, String[] names, int bkColor) {
            setData(ids, thumbs, names, (Object) null);
            value = bkColor;
        }
    }

    public interface AbsAlphaFrExListener extends ExAdapterListener {
        void onProgressChanged(MySeekBar seekBar, int progress);

        void onStartTrackingTouch(MySeekBar seekBar);

        void onStopTrackingTouch(MySeekBar seekBar);

        void onAnimationStarted(MySeekBar seekBar);

        void onAnimationFinished(MySeekBar seekBar);
    }
}
