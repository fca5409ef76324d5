/*
 * Binds a list of AlbumInfo folders to AlbumFolderCell rows, reusing cells through a holder kept
 * in each cell's tag. Position 0 is drawn as a cover-only entry: count, name and badge are hidden
 * and the image goes through the sized loader. Every later position parses the folder's
 * description as a photo count and shows the name, the count and a badge when the count is above
 * zero. setFolders swaps in a new list and asks the list view to rebind.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.view.cell.AlbumFolderCell;

import java.util.List;

/**
 * Adapter that shows album folders with a badge for photo count.
 */
public class FolderAdapter2 extends BaseAdapter {
   private Context context;
   private List<AlbumInfo> folders;

   public FolderAdapter2(Context ctx, List<AlbumInfo> f) {
      this.context = ctx;
      this.folders = f;
   }

   public void setFolders(List<AlbumInfo> f) {
      this.folders = f;
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return folders == null ? 0 : folders.size();
   }

   @Override
   public Object getItem(int i) {
      return folders == null ? null : folders.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int idx, View convertView, ViewGroup parent) {
      // folders is read without a null check; when it is null, getCount returns 0, so a list view
      // asks for no rows.
      AlbumInfo info = folders.get(idx);
      FolderViewHolder holder;
      if (convertView == null) {
         holder = new FolderViewHolder();
         // A new cell gets its holder attached as its tag, which the else branch casts back when
         // the cell is recycled.
         convertView = createCell(convertView, holder);
      } else {
         holder = (FolderViewHolder) convertView.getTag();
      }

      // The name is set INVISIBLE rather than GONE, so it keeps its space while count and badge
      // collapse; a recycled cell needs all three reset because row 0 may reuse a cell that showed
      // them.
      if (idx == 0) {
         holder.countView.setVisibility(View.GONE);
         holder.nameView.setVisibility(View.INVISIBLE);
         holder.badgeView.setVisibility(View.GONE);
         loadImageSized(info.getThumbnailUrl(), holder.coverView, 0);
      } else {
         holder.countView.setVisibility(View.VISIBLE);
         holder.nameView.setVisibility(View.VISIBLE);
         int count = 0;
         // The description carries the folder's photo count as text; for example "12" gives a
         // visible badge and the text "12", while null or "" gives 0 and hides the badge, and
         // non-numeric text makes Integer.parseInt throw NumberFormatException.
         if (info.getDescription() != null && !TextUtils.isEmpty(info.getDescription())) {
            count = Integer.parseInt(info.getDescription());
         }
         holder.badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
         holder.countView.setText(String.valueOf(count));
         holder.nameView.setText(info.getLocation());
         loadImage(info.getThumbnailUrl(), holder.coverView);
      }
      return convertView;
   }

   protected void loadImage(String url, ImageView view) {
      ImageLoader.load3(context, url, view);
   }

   protected void loadImageSized(String url, ImageView view, int w) {
      ImageLoader.loadWithPlaceholder(context, url, w, view);
   }

   protected View createCell(View reuse, FolderViewHolder holder) {
      AlbumFolderCell cell = new AlbumFolderCell(context);
      holder.coverView = cell.coverImage;
      holder.countView = cell.countText;
      holder.nameView = cell.nameText;
      holder.badgeView = cell.shadowImage;
      cell.setTag(holder);
      return cell;
   }

   /**
    * Caches the cell's child views so getView avoids looking them up again for each bind.
    */
   protected static class FolderViewHolder {
      ImageView coverView;
      TextView countView;
      TextView nameView;
      ImageView badgeView;
   }
}
