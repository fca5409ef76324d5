/*
 * Groups image-text items into movable sub-shapes and draws, measures and hit-tests them as one
 * shape. setConfig splits the config's items by group id into one ImgTextShapeItem per group.
 * updateBounds or recalcBounds unions the item bounds into bounds and m_w/m_h, then
 * refreshMatrices rebuilds each item matrix against that bounds origin. Drawing and hit testing
 * apply this shape's m_matrix first and the item matrix second. selectedIndex picks the item that
 * edits and single mode act on, and hitIndex holds the sub-item of that item that was last
 * touched.
 */
package cn.garmevio.character.imgtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import cn.garmevio.character.ColorUtils;
import cn.garmevio.character.GeometryUtils;
import cn.garmevio.character.imgtext.item.ImgTextItem;
import cn.garmevio.character.imgtext.item.ImgTextTextItem;
import cn.garmevio.graphics.ShapeEx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片文字组件，画多条文字
 *
 */
public class ShapeEx5 extends ShapeEx
{
	/**
	 * One entry per group id, in the order each id first appears in the config.
	 */
	protected ArrayList<ImgTextShapeItem> items = new ArrayList<ImgTextShapeItem>();

	//优化内存
	private Matrix tempMatrix = new Matrix();
	private int selectedIndex = -1;
	/**
	 * Index into the tested item's config.items of the last sub-item hit, or -1.
	 */
	private int hitIndex = -1;

	/**
	 * Union of the item bounds; its left and top are also the origin that computeMatrix subtracts.
	 */
	public RectF bounds = new RectF(0f, 0f, 0, 0);

	private Context context;

	private boolean mirrored = false;
	protected boolean singleMode = false; //单图片显示
	private boolean editing = false;
	/**
	 * -1 means not read yet; the getters then take the colour from the first item.
	 */
	private int textColor = -1;
	private int strokeColor = -1;
	private int alpha = 255;
	public ShapeEx5(Context context) {
		this.context = context;
	}

	/**
	 * Rebuilds items from scratch. Each group gets its own copy of the config holding only that
	 * group's items. The HashMap gives lookup by group id and groupIds keeps first-seen order, so
	 * groupIds 3, 1, 3 give two shape items: group 3 with two items first, then group 1. A null
	 * config or item list leaves items empty.
	 */
	public void setConfig(ImgTextConfig config) {
		items.clear();
		if(config != null){
			if(config.items != null){
				HashMap<Integer, ImgTextConfig> group = new HashMap<>();
				ArrayList<Integer> groupIds = new ArrayList<>();
				for(ImgTextItem item : config.items){
					ImgTextConfig t;
					if(group.get(item.groupId) == null){
						t = new ImgTextConfig();
						t.copyFrom(config);
						t.items = new ArrayList<>();
						group.put(item.groupId, t);
						groupIds.add(item.groupId);
					}else{
						t = group.get(item.groupId);
					}
					if(t.items == null){
						t.items = new ArrayList<>();
					}
					t.items.add(item);
				}
				int size = groupIds.size();
				for(int i = 0; i < size; i ++){
					int groupId = groupIds.get(i);
					ImgTextConfig groupConfig = group.get(groupId);
					if(groupConfig != null){
						ImgTextShapeItem shapeItem = new ImgTextShapeItem(context, this);
						shapeItem.setGroupId(groupId);
						shapeItem.setConfig(groupConfig);
						shapeItem.MAX_SCALE = 10;
						// The group's starting matrix comes from its first item, and only when
						// that item stores exactly nine values.
						if(groupConfig.items != null && groupConfig.items.size() > 0){ //设置初始matrix
							float[] z = groupConfig.items.get(0).matrixValues;
							if(z != null && z.length == 9){
								shapeItem.m_matrix.setValues(z);
							}
						}
						items.add(shapeItem);
					}
				}
			}
		}
	}

	/**
	 * Shares the other shape's bounds object and item list rather than copying them, so later
	 * changes through either shape affect both.
	 */
	@Override
	public void Set(ShapeEx s)
	{
		super.Set(s);
		if(s instanceof ShapeEx5)
		{
			ShapeEx5 s3 = (ShapeEx5)s;
			bounds = s3.bounds;
			items = s3.items;
		}
	}

	/**
	 * Only swaps the list; bounds and matrices stay as they were until updateBounds and
	 * refreshMatrices run.
	 */
	public void setItems(ArrayList<ImgTextShapeItem> list){
		items = list;
	}

	/**
	 * Recomputes each item's bounds from its content, and the first item seeds the union. With no
	 * items, bounds keeps its old value. Width and height are truncated to int before being halved
	 * for the centre.
	 */
	public void updateBounds(){
		int i = 0;
		for (ImgTextShapeItem item : items) {
			item.calcBounds(item.getContent());
			RectF bound = item.bounds;
			if(i == 0){
				bounds.set(bound);
			}else{
				bounds.union(bound);
			}
			i++;
		}
		m_w = (int) bounds.width();
		m_h = (int) bounds.height();
		m_centerY = m_h / 2f;
		m_centerX = m_w / 2f;
	}


	/**
	 * Unlike updateBounds, this reuses the items' current bounds, then shifts the union so its
	 * top-left matches the old one. For example, an old left of 10 and a new union left of 30 move
	 * the union by -20, keeping its new width.
	 */
	protected void recalcBounds(){
		RectF r = new RectF();
		r.set(bounds);
		int j = 0;
		for (ImgTextShapeItem item : items) {
			RectF bound = item.bounds;
			if(j == 0){
				bounds.set(bound);
			}else{
				bounds.union(bound);
			}
			j++;
		}
		bounds.offset(r.left - bounds.left, r.top - bounds.top);
		m_w = (int) bounds.width();
		m_h = (int) bounds.height();
		m_centerY = m_h / 2f;
		m_centerX = m_w / 2f;
	}

	/**
	 * computeMatrix reads bounds, so bounds must be current before this runs.
	 */
	public void refreshMatrices(){
		for (ImgTextShapeItem item : items) {
			computeMatrix(item.m_matrix, item);
		}
	}

	/**
	 * Canvas.concat pre-multiplies, so each item is placed by its own matrix and then by the
	 * shape's matrix; drawItemsWithMatrix does the same with the caller's matrix in place of
	 * m_matrix.
	 */
	public void drawItems(Canvas canvas) {
		int len = items.size();
		for (int i = 0; i < len; i++) {
			ImgTextShapeItem item =  items.get(i);
			canvas.save();
			canvas.concat(this.m_matrix);
			canvas.concat(item.m_matrix);
			item.draw(canvas);
			canvas.restore();
		}
	}

	public void drawItemsWithMatrix(Canvas canvas, Matrix matrix) {
		int len = items.size();
		for (int i = 0; i < len; i++) {
			ImgTextShapeItem item =  items.get(i);
			canvas.save();
			canvas.concat(matrix);
			canvas.concat(item.m_matrix);
			item.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Merges every item's quad into eight coordinates, mapped by the item matrices only, not by
	 * m_matrix. The first item's quad replaces the zero start; with no items, eight zeros come
	 * back.
	 */
	public float[] getVertices() {
		float[] array = new float[8];
		int len = items.size();
		for (int i = 0; i < len; i++) {
			ImgTextShapeItem item =  items.get(i);
			if(item != null){
				float[] temp = item.mapVertices(item.bounds, item.m_matrix);
				if(i == 0){
					array = temp;
				}
				GeometryUtils.mergeBounds(array, temp);
			}
		}
		return array;
	}

	public ImgTextShapeItem getSelectedItem() {
		if (selectedIndex >= 0 && selectedIndex < items.size()) {
			return items.get(selectedIndex);
		}
		return null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}

	public ImgTextShapeItem getItem(int i) {
		if (i >= 0 && i < items.size()) {
			return items.get(i);
		}
		return null;
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Scans from the last item because later items are drawn on top, so the topmost hit wins;
	 * selectedIndex is not changed.
	 */
	public int hitTestIndex(float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--){
			ImgTextShapeItem item = items.get(i);
			if (hitTest(item.bounds, item, x, y)){
				return i;
			}
		}
		return -1;
	}

	public int getCurrentIndex(){
		return selectedIndex;
	}

	/**
	 * After removal, the last remaining item becomes selected, or -1 when none remain; bounds keep
	 * their old origin and every matrix is rebuilt against it.
	 */
	public ImgTextShapeItem removeSelected() {
		ImgTextShapeItem item = null;
		if(selectedIndex > -1 && selectedIndex < items.size()){
			item = items.remove(selectedIndex);
			selectedIndex = items.size() - 1;
			recalcBounds();
			refreshMatrices();
		}
		return item;
	}

	/**
	 * Each item is drawn through drawItem, which passes the current hit index and mirror flag.
	 */
	public void drawItemsByMode(Canvas canvas) {
		if (singleMode) { //单图片模式
			ImgTextShapeItem item = getSelectedItem();
			if (item != null) {
				drawItem(canvas, item);
			}
		} else {
			int len = items.size();
			for (int i = 0; i < len; i++) {
				ImgTextShapeItem item = items.get(i);
				drawItem(canvas, item);
			}
		}
	}

	public void drawItem(Canvas canvas, ImgTextShapeItem item) {
		if (item != null) {
			canvas.save();
			canvas.concat(this.m_matrix);
			item.drawWithState(canvas, hitIndex, item.m_matrix, mirrored);
			canvas.restore();
		}
	}

	public void setModes(boolean mirrored, boolean singleMode) {
		this.mirrored = mirrored;
		this.singleMode = singleMode;
	}

	public void startEdit() {
		editing = true;
	}

	/**
	 * Has an effect only between startEdit and endEdit.
	 */
	public void toggleMirror() {
		if (editing) {
			mirrored = !mirrored;
		}
	}

	public void endEdit() {
		editing = false;
	}

	/**
	 * Reads the colour from the first item if needed, then applies the current alpha and stores
	 * the result.
	 */
	public int getTextColor() {
		if (textColor == -1 && items.size() >= 1) {
			textColor = items.get(0).getTextColor();
		}
		textColor = ColorUtils.applyAlpha(alpha, textColor);
		return textColor;
	}

	public int getStrokeColor() {
		if (strokeColor == -1 && items.size() >= 1) {
			strokeColor = items.get(0).getStrokeColor();
		}
		return strokeColor;
	}

	public void setText(String text) {
			ImgTextShapeItem item = getSelectedItem();
			if (item != null) {
				item.setText(text, hitIndex);
			}
	}

	public void resetMatrices() {
		int len = items.size();
		for (int i = 0; i < len; i++) {
			ImgTextShapeItem item = items.get(i);
			if (item != null) {
				item.m_matrix.reset();
			}
		}
	}

	/**
	 * With all true, only the selected item changes; with false, every item does. The stored
	 * colour is what the last changed item returns, and it stays the same when no item changes.
	 */
	public int setTextColor(int color, boolean all) {
		int len = items.size();
		if(all){
			ImgTextShapeItem item = getSelectedItem();
			if(item != null){
				textColor = item.setTextColor(color, all);
			}
		}else{
			for (int i = 0; i < len; i++) {
				ImgTextShapeItem item = items.get(i);
				if(item != null){
					textColor = item.setTextColor(color, all);
				}
			}
		}
		return textColor;
	}

	/**
	 * In the false branch this.alpha is set before the loop, so each item gets the new alpha in
	 * both arguments; in the true branch the stored alpha goes in unchanged as the second
	 * argument.
	 */
	public int setAlpha(int alpha, boolean all) {
		int len = items.size();
		if(all){
			ImgTextShapeItem item = getSelectedItem();
			if(item != null){
				textColor = item.setAlpha(alpha, this.alpha, all);
			}
		}else{
			this.alpha = alpha;
			for (int i = 0; i < len; i++) {
				ImgTextShapeItem item = items.get(i);
				if(item != null){
					textColor = item.setAlpha(alpha, this.alpha, all);
				}
			}
		}
		return textColor;
	}

	public int getAlpha(){
		return alpha;
	}
	public int setStrokeColor(int color, boolean all) {
		strokeColor = color;
		int len = items.size();
		if(all){
			ImgTextShapeItem item = getSelectedItem();
			if(item != null){
				item.setStrokeColor(color);
			}
		}else{
			for (int i = 0; i < len; i++) {
				ImgTextShapeItem item = items.get(i);
				if(item != null){
					item.setStrokeColor(strokeColor);
				}
			}
		}
		return strokeColor;
	}

	public void releaseItems() {
		for (ImgTextShapeItem item : items) {
			item.release();
		}
	}

	public void clearHit() {
		hitIndex = -1;
	}

    /**
     * 重置参数
     */
    public void reset() {
        // Items are reset in place, not removed; clearing the colours to -1 makes the getters read
        // them again from the first item.
        selectedIndex = -1;
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ImgTextShapeItem item = items.get(i);
                item.reset();
            }
        }
        strokeColor = -1;
        textColor = -1;
    }

	/**
	 * With all true, only the selected item is tested. Otherwise items are tried from first to
	 * last, the reverse of hitTestIndex, and the first one with a text sub-item under the point
	 * becomes selected.
	 */
	public ImgTextTextItem hitTestText(float touchX, float touchY, boolean all){
		int size = items.size();
		ImgTextTextItem returnValue = null;
		if(all) {
			returnValue = hitTestItem(getSelectedItem(), touchX, touchY);
		}else{
			for (int i = 0; i < size; i++) {
				ImgTextShapeItem item = items.get(i);
				returnValue = hitTestItem(item, touchX, touchY);
				if(returnValue != null){
					selectedIndex = i;
					break;
				}
			}
		}
		return returnValue;
	}

	/**
	 * Returns the first text sub-item hit. Non-text hits still set hitIndex and the loop goes on,
	 * so when null comes back, hitIndex may hold the last non-text hit.
	 */
	protected ImgTextTextItem hitTestItem(ImgTextShapeItem item, float touchX, float touchY){
		hitIndex = -1;
		if(item != null){
			if(item.config != null && item.config.items != null){
				int len = item.config.items.size();
				for(int i = 0; i < len; i++){
					ImgTextItem imgTextItem = item.config.items.get(i);
					if (hitTest(imgTextItem.rect, item, touchX, touchY)){
						hitIndex = i;
						if (imgTextItem instanceof ImgTextTextItem) {
							return (ImgTextTextItem)imgTextItem;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * A throwaway Canvas combines m_matrix with the item matrix exactly as drawing does, and the
	 * result goes into the reused tempMatrix. The rect's corners are listed top-left, top-right,
	 * bottom-right, bottom-left and tested against the touch point under that matrix.
	 */
	protected boolean hitTest(RectF rect, ImgTextShapeItem shapeItem, float touchX, float touchY)
	{
		if(rect!= null &&  shapeItem != null){
			Canvas canvas = new Canvas();
			canvas.save();
			canvas.concat(this.m_matrix);
			canvas.concat(shapeItem.m_matrix);
			canvas.getMatrix(tempMatrix);
			canvas.restore();
			float[] vertices = new float[8];
			vertices[0] = rect.left;
			vertices[1] = rect.top;
			vertices[2] = rect.right;
			vertices[3] = rect.top;
			vertices[4] = rect.right ;
			vertices[5] = rect.bottom;
			vertices[6] = rect.left;
			vertices[7] = rect.bottom;
			return GeometryUtils.isPointInQuad(tempMatrix, vertices, touchX, touchY);
		}
		return false;
	}

	/**
	 * Overwrites the matrix completely; refreshMatrices passes each item's own m_matrix.
	 */
	protected void computeMatrix(Matrix matrix, ImgTextShapeItem shapeItem){
		matrix.reset();
		// The item is moved to its position minus the bounds origin, then scaled and rotated about
		// its centre. For example, with m_x = 20, m_centerX = 30 and bounds.left = 5, it shifts by
		// 15 and pivots at x = 45.
		float[] center = new float[]{shapeItem.m_x + shapeItem.m_centerX, shapeItem.m_y + shapeItem.m_centerY};
		matrix.postTranslate(center[0] - shapeItem.m_centerX, center[1] - shapeItem.m_centerY);
		matrix.postTranslate(-bounds.left, -bounds.top);
		matrix.postScale(shapeItem.m_scaleX, shapeItem.m_scaleY, center[0] - bounds.left, center[1] - bounds.top);
		matrix.postRotate(shapeItem.m_degree, center[0] - bounds.left, center[1] - bounds.top);
	}
}
