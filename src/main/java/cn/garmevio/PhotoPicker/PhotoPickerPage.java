/*
 * Builds the picker in code: a top bar with back, title and a Done count, and under it FolderPage,
 * ImagePage and ImageViewer stacked, switched by visibility. SetData stores params, clears the
 * static picks and loads the folders. A folder tap opens ImagePage, whose taps go through pick and
 * long presses through showViewer. pick either finishes at once (max ≤ 1) or toggles a pick.
 * onDone enforces min and sends paths to the site. sSelImgs is static, handed to ImagePage and
 * read by getSelImgs. onBack unwinds viewer, then pictures, then leaves.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivex.common.photopicker.ImageStore;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.PhotoPicker.site.FolderPageSite;
import cn.garmevio.PhotoPicker.site.ImagePageSite;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The older photo picker: the folders (FolderPage), a tapped folder's pictures (ImagePage), a
 * picture long-pressed shown big (ImageViewer). params: "mode" (handed back with the picks), "max"
 * (pictures to pick, 1 when absent: a tapped picture is the pick) and "min" (the fewest that Done
 * takes). The picks go to the site (OnSelPhoto: "mode", "imgs" the paths in the order picked).
 */
public class PhotoPickerPage extends IPage
{
	/** The picks of the picker last shown, in their order (getSelImgs). */
	static final ArrayList<ImageStore.ImageInfo> sSelImgs = new ArrayList<>();

	final PhotoPickerPageSite site;
	final FolderPage folderPage;
	final ImagePage imagePage;
	final ImageViewer viewer;
	final TextView title;
	final TextView doneBtn;
	/**
	 * Passed back unchanged in OnSelPhoto; the limits stay 1 until SetData sets them.
	 */
	Object mode;
	int min = 1;
	int max = 1;

	public PhotoPickerPage(Context context, BaseSite site)
	{
		super(context, site);
		// The cast throws ClassCastException unless the site is a PhotoPickerPageSite.
		this.site = (PhotoPickerPageSite)site;
		setBackgroundColor(0xFF1E1E1E);
		// Also used as the top margin of the pages below, so they start under the bar.
		int barH = ScreenUtils.toPx(100);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = text(context, bar, R.string.picker_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		// Weight 1 gives the title all the width between the back and Done texts.
		bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		doneBtn = text(context, bar, R.string.picker_done);
		doneBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onDone();
			}
		});
		addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH));

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.topMargin = barH;
		folderPage = new FolderPage(context, new FolderPageSite());
		folderPage.setCallback(new FolderPage.Callback()
		{
			@Override
			public void onFolderSelected(ImageStore.FolderInfo folder)
			{
				openFolder(folder);
			}
		});
		addView(folderPage, fl);
		imagePage = new ImagePage(context, new ImagePageSite());
		// Hands ImagePage the same static list; pick calls imagePage.refresh after each change.
		imagePage.setPicked(sSelImgs);
		imagePage.setCallback(new ImagePage.Callback()
		{
			@Override
			public void onImageClick(ImageStore.ImageInfo info, int index)
			{
				pick(info);
			}

			@Override
			public void onImageLongClick(int index)
			{
				showViewer(index);
			}
		});
		imagePage.setVisibility(GONE);
		// The copy keeps the top margin of barH, so pictures also start under the bar.
		addView(imagePage, new FrameLayout.LayoutParams(fl));
		viewer = new ImageViewer(context);
		viewer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeViewer();
			}
		});
		viewer.setVisibility(GONE);
		// Added last with no margin, so it draws over the bar and both pages.
		addView(viewer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static TextView text(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 0, 24, 0);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return btn;
	}

	/** The picks of the picker last shown. */
	public static ImageStore.ImageInfo[] getSelImgs(Context context)
	{
		return sSelImgs.toArray(new ImageStore.ImageInfo[0]);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			site.m_inParams.putAll(params);
			mode = params.get("mode");
			// Absent or non-Integer values fall back to 1, e.g. a String "9" gives single-pick
			// mode.
			max = params.get("max") instanceof Integer ? (Integer)params.get("max") : 1;
			min = params.get("min") instanceof Integer ? (Integer)params.get("min") : 1;
		}
		// Runs even when params is null, so getSelImgs is empty after every SetData until
		// something is picked.
		sSelImgs.clear();
		// updateTitle then hides Done when max is 1.
		folderPage.SetData(null);
		updateTitle();
	}

	void openFolder(ImageStore.FolderInfo folder)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("folder", folder.folder);
		imagePage.SetData(params);
		imagePage.setVisibility(VISIBLE);
		folderPage.setVisibility(GONE);
		title.setText(folder.folder);
	}

	/** One to pick: it is the pick. Else a tap picks a picture, or takes a pick back. */
	void pick(ImageStore.ImageInfo info)
	{
		// Covers max 0 and negatives too: the list holds only the tapped picture, and onDone still
		// checks min.
		if(max <= 1)
		{
			sSelImgs.clear();
			sSelImgs.add(info);
			onDone();
			return;
		}
		// remove matches by equals; a successful remove is an unpick.
		if(!sSelImgs.remove(info))
		{
			// At the limit a new picture is refused with a toast, e.g. max 9 with nine picked.
			if(sSelImgs.size() >= max)
			{
				Toast.makeText(getContext(), getContext().getString(R.string.picker_max_tip, max), Toast.LENGTH_SHORT).show();
				return;
			}
			sSelImgs.add(info);
		}
		imagePage.refresh();
		updateTitle();
	}

	void updateTitle()
	{
		doneBtn.setVisibility(max > 1 ? VISIBLE : GONE);
		// Shows the Done text followed by a count such as "2/9".
		doneBtn.setText(getContext().getString(R.string.picker_done) + " " + sSelImgs.size() + "/" + max);
	}

	/** The shown folder's pictures big, from this one. */
	void showViewer(int index)
	{
		ArrayList<PhotoItem> photos = new ArrayList<>();
		// Built from imagePage.images so the long-pressed index points at the same picture in the
		// viewer.
		for(ImageStore.ImageInfo info : imagePage.images)
		{
			PhotoItem item = new PhotoItem();
			item.setPath(info.image);
			photos.add(item);
		}
		viewer.setVisibility(VISIBLE);
		viewer.setImages(photos, index, new ImageViewer.LoadCallback()
		{
			@Override
			public void onError(final String msg)
			{
				// post puts the toast on this view's UI thread, whatever thread calls onError.
				post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	void closeViewer()
	{
		// release runs before hiding, the same as in onClose.
		viewer.release();
		viewer.setVisibility(GONE);
	}

	void onDone()
	{
		// Below min the picks are kept and the site is not called.
		if(sSelImgs.size() < min)
		{
			Toast.makeText(getContext(), getContext().getString(R.string.picker_min_tip, min), Toast.LENGTH_SHORT).show();
			return;
		}
		String[] paths = new String[sSelImgs.size()];
		for(int i = 0; i < paths.length; i++)
		{
			// Paths follow pick order.
			paths[i] = sSelImgs.get(i).image;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("mode", mode);
		params.put("imgs", paths);
		if(site != null)
		{
			site.OnSelPhoto(params);
		}
	}

	@Override
	public void onBack()
	{
		// Back closes the viewer first, then returns from pictures to folders, and only then
		// leaves through the site.
		if(viewer.getVisibility() == VISIBLE)
		{
			closeViewer();
		}
		else if(imagePage.getVisibility() == VISIBLE)
		{
			imagePage.setVisibility(GONE);
			folderPage.setVisibility(VISIBLE);
			// The folder list shows no title.
			title.setText("");
		}
		else if(site != null)
		{
			site.OnBack();
		}
	}

	@Override
	public void onClose()
	{
		// Released even when the viewer was never opened.
		viewer.release();
		super.onClose();
	}
}
