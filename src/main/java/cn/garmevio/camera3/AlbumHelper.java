package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import cn.garmevio.album.AlbumManager;

/**
 * The bar's album button helper (CameraBottomControlV3.albumHelper): the page's album button shows,
 * above its title, the thumbnail of the gallery's photo at a place (0: the newest, as AlbumManager
 * finds it), its title alone where there is none. The bar's message 0 (CameraBottomControlV3Handler)
 * runs it as the page shows.
 */
class AlbumHelper
{
	final TextView albumBtn;

	AlbumHelper(TextView albumBtn)
	{
		this.albumBtn = albumBtn;
	}

	void update(int index)
	{
		AlbumManager albums = AlbumManager.getInstance(albumBtn.getContext());
		Bitmap thumb = AlbumManager.createThumbnail(index == 0 ? albums.getLatestImage() : albums.getImage(index), (int)(36 * albumBtn.getResources().getDisplayMetrics().density));
		albumBtn.setCompoundDrawablesWithIntrinsicBounds(null, thumb != null ? new BitmapDrawable(albumBtn.getResources(), thumb) : null, null, null);
	}
}
