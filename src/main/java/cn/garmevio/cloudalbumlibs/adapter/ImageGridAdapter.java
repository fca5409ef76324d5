/*
 * Lays out PagedItemGroup lists as list rows: each group takes getPageCount rows, where its local
 * row 0 is a header showing the group title and every later row holds up to three photo cells.
 * View type 0 is a photo row, 1 a header and 2 an empty placeholder used when there are no groups.
 * Selection state (selectionMode, selectedPhotos, selectedCount and each item's isSelected flag)
 * is shared with ImageClickListener and ImageLongClickListener, which change it directly.
 * Subclasses supply colours, the cell layout and what opening a photo does.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.model.PagedItemGroup;
import cn.garmevio.cloudalbumlibs.view.AbsImageLayout;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for the cloud photo grid.
 * Supports grouped pages with multi-column rows, section headers, and multi-select mode.
 */
public abstract class ImageGridAdapter extends BaseAdapter {
   private Context context;
   private List<PagedItemGroup> albums;

   /**
    * 0 means a tap opens the photo, 1 means a tap toggles its selection; no other value is set.
    */
   int selectionMode;
   /**
    * Kept equal to selectedPhotos.size() by every method here and by the long-click listener.
    */
   int selectedCount;

   SelectionListener selectionListener;
   private CountChangeListener countListener;
   /**
    * Package-private so the listener classes in this package can add to it.
    */
   List<CloudPhotoItem> selectedPhotos = new ArrayList<>();

   public ImageGridAdapter(Context ctx, List<PagedItemGroup> group) {
      this.context = ctx;
      // The groups are copied into a list of the adapter's own, and setAlbums later replaces its
      // contents in place.
      this.albums = new ArrayList<>();
      this.albums.addAll(group);
      this.selectionMode = 0;
   }

   public int getSelectedCount() {
      return selectedCount;
   }

   /**
    * For example, selected photos named "a" and "b" give "a,b"; the trailing comma is dropped only
    * when something was appended, so an empty selection gives "".
    */
   public String getSelectedIds() {
      StringBuilder sb = new StringBuilder();
      for (CloudPhotoItem item : selectedPhotos) {
         sb.append(item.getName());
         sb.append(",");
      }
      if (sb.length() != 0) sb.deleteCharAt(sb.length() - 1);
      return sb.toString();
   }

   @Override
   public boolean isEnabled(int position) {
      return false;
   }

   @Override
   public int getCount() {
      int total = 0;
      for (PagedItemGroup g : albums) total += g.getPageCount();
      // At least one row is reported, so the empty placeholder row can be shown when there is
      // nothing to list.
      return total <= 0 ? 1 : total;
   }

   @Override
   public int getViewTypeCount() {
      return 3;
   }

   @Override
   public int getItemViewType(int position) {
      // The walk takes away each group's page count until position falls inside a group, leaving
      // the local row index. For example, with page counts 3 and 4, position 4 becomes local row 1
      // of the second group (type 0), and position 3 becomes local row 0 (type 1, header).
      if (albums.size() == 0) return 2;
      int remaining = position;
      for (PagedItemGroup g : albums) {
         remaining -= g.getPageCount();
         if (remaining < 0) break;
         position -= g.getPageCount();
      }
      return (position == 0) ? 1 : 0;
   }

   @Override
   public PagedItemGroup getItem(int position) {
      // Uses the same walk as getItemViewType, counting the groups passed to find which group
      // holds the row.
      int groupIdx = 0;
      int j = position;
      for (PagedItemGroup g : albums) {
         j -= g.getPageCount();
         if (j < 0) break;
         groupIdx++;
         position -= g.getPageCount();
      }
      return albums.get(groupIdx);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      int viewType = getItemViewType(position);
      if (viewType == 2) {
         return LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_list_frame_empty, parent, false);
      }
      // Repeats the group walk and also sums the item counts of every earlier group into
      // photoOffset.
      int groupIdx = 0;
      int photoOffset = 0;
      int row = position;
      for (PagedItemGroup g : albums) {
         row -= g.getPageCount();
         if (row < 0) break;
         groupIdx++;
         photoOffset += g.getItems().size();
         position -= g.getPageCount();
      }
      // Local row r (r ≥ 1) starts at photo 3 × (r − 1) of its group. For example, if earlier
      // groups hold 5 photos and this is local row 2, the offset is 5 + 3 = 8, and the cell in
      // column m gets flat index 8 + m.
      if (position != 0) photoOffset += (position - 1) * 3;

      PagedItemGroup group = albums.get(groupIdx);
      if (viewType == 1) {
         RowHolder holder;
         if (convertView == null) {
            // The header is built in code: a FrameLayout holding one TextView with scaled left,
            // top and bottom margins.
            FrameLayout fl = new FrameLayout(this.context);
            convertView = fl;
            convertView.setBackgroundColor(getBackgroundColor2());
            TextView tv = new TextView(context);
            tv.setTextColor(getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
            tv.setIncludeFontPadding(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtils.scale(20);
            lp.topMargin = ScreenUtils.scale(35);
            lp.bottomMargin = ScreenUtils.scale(20);
            fl.addView(tv, lp);
            holder = new RowHolder();
            holder.label = tv;
            convertView.setTag(holder);
         } else {
            holder = (RowHolder) convertView.getTag();
         }
         String title = group.getTitle();
         holder.label.setText(title);
      } else if (viewType == 0) {
         // The page is fetched by local row index; the row has exactly three cells, so only the
         // first items.size() of them are filled.
         List<CloudPhotoItem> items = group.getPage(position);
         RowHolder holder;
         if (convertView == null) {
            LinearLayout ll = new LinearLayout(context);
            convertView = ll;
            convertView.setBackgroundColor(getBackgroundColor2());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // A width of 0 with weight 1.0 splits the row into three equal cells, with a scaled
            // gap of 6 before every cell except the first.
            for (int k = 0; k < 3; k++) {
               LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
               RelativeLayout rl = createImageLayout(context);
               rl.setVisibility(View.INVISIBLE);
               if (k != 0) llp.leftMargin = ScreenUtils.scale(6);
               ll.addView(rl, llp);
            }
            holder = new RowHolder();
            holder.row = ll;
            convertView.setTag(holder);
         } else {
            holder = (RowHolder) convertView.getTag();
            // On a recycled row every cell is hidden first, so a shorter page does not leave cells
            // showing from an earlier bind; unfilled cells stay INVISIBLE and keep their width.
            for (int k = 0; k < holder.row.getChildCount(); k++) {
               holder.row.getChildAt(k).setVisibility(View.INVISIBLE);
            }
         }

         // The first photo row under a header has no top padding; each later row gets a scaled gap
         // of 6.
         if (position != 1) {
            holder.row.setPadding(0, ScreenUtils.scale(6), 0, 0);
         } else {
            holder.row.setPadding(0, 0, 0, 0);
         }

         for (int m = 0; m < items.size(); m++) {
            AbsImageLayout child = (AbsImageLayout) holder.row.getChildAt(m);
            // The thumbnail URL comes from getModifiedTime, which PhotoListParser fills from
            // "cover_img_url".
            String url = items.get(m).getModifiedTime();
            ImageLoader.load3(this.context, url, child.getImageView());
            child.setSelect(items.get(m).isSelected());
            child.setVisibility(View.VISIBLE);
            CloudPhotoItem photo = items.get(m);
            // Listeners are replaced on every bind, so a recycled cell always reports the photo
            // and index it now shows.
            child.setOnMyClickListener(new ImageClickListener(this, m + photoOffset, photo));
            child.setOnLongClickListener(new ImageLongClickListener(this, photo));
         }
      }
      return convertView;
   }

   public List<CloudPhotoItem> getSelectedPhotos() {
      return selectedPhotos;
   }

   /**
    * Rebuilds selectedPhotos from every item of every group, marks each item selected, triggers a
    * rebind and reports the new count.
    */
   public void selectAll() {
      selectedPhotos.clear();
      for (PagedItemGroup g : albums) {
         selectedPhotos.addAll(g.getItems());
      }
      selectedCount = selectedPhotos.size();
      setAllSelected(true);
      CountChangeListener cl = this.countListener;
      if (cl != null) cl.onCountChanged(selectedCount);
   }

   /**
    * Only changes the mode; the current count is reported so a listener can update its display.
    */
   public void enterSelectionMode() {
      selectionMode = 1;
      CountChangeListener cl = this.countListener;
      if (cl != null) cl.onCountChanged(selectedCount);
   }

   public void clearSelection() {
      selectedPhotos.clear();
      selectedCount = 0;
      setAllSelected(false);
      CountChangeListener cl = this.countListener;
      if (cl != null) cl.onCountChanged(selectedCount);
   }

   /**
    * The selection is cleared first, so the count listener hears 0 before the mode goes back to 0.
    */
   public void exitSelectionMode() {
      clearSelection();
      selectionMode = 0;
   }

   /**
    * Only the items' flags change here; notifyDataSetChanged makes visible cells rebind and read
    * isSelected through setSelect.
    */
   private void setAllSelected(boolean selected) {
      for (PagedItemGroup g : albums) {
         for (CloudPhotoItem item : g.getItems()) {
            item.setSelected(selected);
         }
      }
      notifyDataSetChanged();
   }

   public void setSelectionListener(SelectionListener listener) {
      this.selectionListener = listener;
   }

   public void setCountListener(CountChangeListener listener) {
      this.countListener = listener;
   }

   /**
    * Replaces the groups and refreshes, but leaves selectedPhotos and selectedCount as they are.
    */
   public void setAlbums(List<PagedItemGroup> albums) {
      this.albums.clear();
      this.albums.addAll(albums);
      super.notifyDataSetChanged();
   }

   /**
    * In mode 1, whether the photo is already selected is decided by indexOf, which compares with
    * equals. The cell, the item flag, the list, the count and the listener are updated together,
    * so a second tap on the same photo undoes the first.
    */
   final void onPhotoClicked(View view, int position, CloudPhotoItem photo) {
      if (selectionMode == 0) {
         onPhotoOpen(position);
      } else if (selectionMode == 1) {
         AbsImageLayout child = (AbsImageLayout) view;
         if (selectedPhotos.indexOf(photo) == -1) {
            selectedPhotos.add(photo);
            selectedCount++;
            child.setSelect(true);
            photo.setSelected(true);
         } else {
            selectedPhotos.remove(photo);
            selectedCount--;
            child.setSelect(false);
            photo.setSelected(false);
         }
         CountChangeListener cl = this.countListener;
         if (cl != null) cl.onCountChanged(selectedCount);
      }
   }

   protected abstract void onPhotoOpen(int position);

   /**
    * Called by the long-click listener when a long press switches the adapter into selection mode.
    */
   public interface SelectionListener {
      void onSelectionModeEntered();
   }

   public interface CountChangeListener {
      void onCountChanged(int count);
   }

   /**
    * Header text size in dip; subclasses may override it.
    */
   protected float getTextSize() {
      return 16;
   }

   protected abstract int getBackgroundColor2();

   protected abstract int getTextColor();

   protected abstract AbsImageLayout createImageLayout(Context ctx);

   private static class RowHolder {
      LinearLayout row;
      TextView label;
   }
}
