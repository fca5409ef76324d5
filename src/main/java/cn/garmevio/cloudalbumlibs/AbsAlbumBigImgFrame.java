/*
 * Shows cloud photos in a full-screen pager with an "index/total" title, and wires the back,
 * delete, move and download controls to listener objects. The constructor copies the photos and
 * builds all views at once, calling the empty setup hooks so subclasses can style them. A delete
 * ends in onPhotoDeleted, which drops the photo, counts it and refreshes the pager and title. When
 * no photos remain, cancelTask leads to onCleared, which hands the delete count to the list frame
 * so it reloads.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.api.SuccessToast;
import cn.garmevio.cloudalbumlibs.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAlbumBigImgFrame extends AbsAlbumBigImgTask {

	private RelativeLayout containerLayout;
	private RelativeLayout appBarLayout;
	private ImageView backButton;
	private TextView titleText;
	private RelativeLayout bottomBarLayout;
	private ImageView deleteButton;
	private TextView moveText;
	private ImageView downloadButton;
	private ViewPager viewPager;
	/**
	 * Index of the shown page; removeCurrent and onPhotoDeleted refresh the title from it.
	 */
	int position;
	private AbsAlbumBigImgFrame.ImagePagerAdapter pagerAdapter;
	ContextEventCallbacks delegate;
	/**
	 * A separate list filled by addAll, so removals here leave the caller's list as it is; the
	 * pager adapter reads this same list.
	 */
	protected List<CloudPhotoItem> photos = new ArrayList<>();
	/**
	 * Counts successful deletes; a non-zero count makes onCleared ask the list frame to reload.
	 */
	private int deleteCount = 0;
	private ViewPager.OnPageChangeListener pageChangeListener = new BigImgPageChangeListener(this);
	private AbsAlbumListFrame albumListFrame;

	public AbsAlbumBigImgFrame(Context context, AbsAlbumListFrame frame,
							   List<CloudPhotoItem> photos, int position,
							   ContextEventCallbacks delegate) {
		super(context);
		this.albumListFrame = frame;
		this.photos.addAll(photos);
		this.position = position;
		this.delegate = delegate;

		// Runs inside the constructor, so overridden setup hooks execute before a subclass's own
		// fields are assigned.
		initViews();
	}

	protected void setupContainer(View view) {
	}

	protected void setupImageView(ImageView img) {
	}

	protected void setupAppBar(RelativeLayout appBar, ImageView left, TextView title) {
	}

	protected void setupBottomBar(RelativeLayout bar, ImageView delete, TextView action, ImageView download) {
	}

	protected void setupPager(ViewPager pager) {
	}

	private void initViews() {
		LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_big_img_frame, this, true);
		this.containerLayout = this.findViewById(R.id.rl_container);
		setupContainer(this.containerLayout);
		this.appBarLayout = this.findViewById(R.id.app_bar);
		this.backButton = this.findViewById(R.id.iv_back);
		this.titleText = this.findViewById(R.id.tv_title);
		setupAppBar(appBarLayout, backButton, titleText);

		this.backButton.setOnClickListener(new AlbumBigImgBackClickListener(this));
		this.bottomBarLayout = this.findViewById(R.id.bottom_bar);
		this.deleteButton = this.findViewById(R.id.iv_delete);
		this.moveText = this.findViewById(R.id.tv_move);
		this.downloadButton = this.findViewById(R.id.iv_download);
		setupBottomBar(bottomBarLayout, deleteButton, moveText, downloadButton);
		this.deleteButton.setOnClickListener(new AlbumBigImgDeleteClickListener(this));
		this.moveText.setOnClickListener(new BigImgOpenListener(this));
		this.downloadButton.setOnClickListener(new BigImgActionListener(this));
		this.viewPager = this.findViewById(R.id.viewPager);
		setupPager(viewPager);
		// The adapter holds the same photos list, so a removal shows once notifyDataSetChanged is
		// called.
		pagerAdapter = new AbsAlbumBigImgFrame.ImagePagerAdapter(context, photos);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setCurrentItem(position);
		// The listener is added after setCurrentItem and the title is set by hand, so the initial
		// jump is not reported to it.
		this.viewPager.addOnPageChangeListener(pageChangeListener);
		this.updatePageIndicator(position);
	}

	@Override
	protected void onCleared() {
		this.viewPager.removeOnPageChangeListener(pageChangeListener);
		if (this.deleteCount != 0) {
			this.albumListFrame.reloadAfterDelete(this.deleteCount);
		}
	}

	public void removeCurrent() {
		this.photos.remove(position);
		// Removing the last photo closes the frame through cancelTask instead of refreshing an
		// empty pager.
		if (this.photos.isEmpty()) {
			this.cancelTask();
		} else {
			this.pagerAdapter.notifyDataSetChanged();
			this.updatePageIndicator(position);
		}
	}

	final void updatePageIndicator(int position) {
		// Shows the page as one-based; for example, position 0 of 5 photos gives "1/5".
		String indicator = position + 1 + "/" + photos.size();
		this.titleText.setText(indicator);
	}

	final void showDeleteDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this.context, -2, -2);
		// The dialog's button background gets the same subclass styling as the container.
		setupContainer(dialog.getButtonBackground());
		dialog.setCancelTextRes(R.string.cloud_album_cancel);
		dialog.setOkTextRes(R.string.cloud_album_delete_photo);
		dialog.setMessageRes(R.string.cloud_album_ensure_to_delete_this_photo);
		dialog.setCallback(new BigImgDeleteCallbackAdapter(this, dialog));
		dialog.show();
	}

	@Override
	protected void onPhotoDeleted(int i) {
		// i is the position that startDelete stored for this request.
		this.photos.remove(i);
		++ this.deleteCount;
		if (this.photos.isEmpty()) {
			this.cancelTask();
		} else {
			this.pagerAdapter.notifyDataSetChanged();
			this.updatePageIndicator(this.position);
		}
		String message = this.getResources().getString(R.string.cloud_album_delete_success);
		SuccessToast.make(this.context, message, 2000).show();
	}

	/** The app bar's back button: the frame is cleared. */
	protected void onBack() {
		cancelTask();
	}

	protected abstract void moveTo(String id, String title);

	protected abstract void loadPhoto(CloudPhotoItem photo);

	/**
	 * Builds one ZoomImageView per page, loads it by the photo's hash, and removes it when the
	 * pager drops the page.
	 */
	private static class ImagePagerAdapter extends PagerAdapter {

		private Context context;
		private List<CloudPhotoItem> photos;

		public ImagePagerAdapter(Context context, List<CloudPhotoItem> items) {
			this.context = context;
			this.photos = items;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			container.clearDisappearingChildren();
		}

		@Override
		public int getCount() {
			return this.photos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ZoomImageView img = new ZoomImageView(this.context);
			String hash = this.photos.get(position).getHash();
			ImageLoader.load3(this.context, hash, img);
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
			// removed photo's view does not stay in place.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
