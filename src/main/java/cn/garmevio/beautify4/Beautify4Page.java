package cn.garmevio.beautify4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;
import my.zaldeZo.R;

import java.util.HashMap;

/**
 * The beautify page: it shows the photo that it is handed ("imgs", the one at "index"), keeps the
 * editor's mode (UiMode: the main view, the tool lists and the tools) and saves the photo, after
 * which its site opens the share page with the saved file. The tools' own pages come in with
 * their sites.
 */
public class Beautify4Page extends IPage
{
	/** The photos that the page has marked (by path), which the album shows marked. */
	public static final HashMap<String, Boolean> markedPaths = new HashMap<>();
	/** The edit history of each photo, by its path; read and changed under historyLock. */
	public static final HashMap<String, FrameHistory> historyMap = new HashMap<>();
	public static final Object historyLock = new Object();

	public interface SaveCallback
	{
		void onSaved(boolean result);
	}

	Beautify4Site site;
	UiMode uiMode = UiMode.NORMAL;
	/** The position in the mode's list that setSelect asked for. */
	int selectPosition;
	PhotoInfo[] photos;
	PhotoInfo currentPhoto;
	Bitmap sourceBitmap;
	Bitmap currentBitmap;
	/** False while the photo loads or a save runs: the buttons do nothing then. */
	boolean ready;
	boolean uiEnabled = true;
	boolean exiting;
	boolean hasWatermark;
	boolean needEdit;
	int watermarkId;

	ImageView viewer;
	TextView backBtn;
	TextView saveBtn;

	public Beautify4Page(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (Beautify4Site)site;
		ShareData.InitData((Activity)context);
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		viewer = new ImageView(getContext());
		viewer.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addView(viewer, fl);

		backBtn = makeButton(R.string.beautify4_back_beautify);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		addView(backBtn, fl);
		saveBtn = makeButton(R.string.beautify4_save_beautify);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		addView(saveBtn, fl);

		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!ready || !uiEnabled)
				{
					return;
				}
				if(v == backBtn)
				{
					onBack();
				}
				else if(v == saveBtn)
				{
					save(shareCallback);
				}
			}
		};
		backBtn.setOnClickListener(listener);
		saveBtn.setOnClickListener(listener);
	}

	private TextView makeButton(int text)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(16);
		btn.setBackgroundColor(0xff3a7bd5);
		int pad = ShareData.PxToDpi_xhdpi(24);
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		return btn;
	}

	/**
	 * params: "imgs" the photos (PhotoInfo[]), "index" the one to show, "BEAUTIFY_DEF_OPEN_PAGE"
	 * the value of the mode to open first.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null)
		{
			return;
		}
		Object imgs = params.get("imgs");
		if(imgs instanceof PhotoInfo[])
		{
			photos = (PhotoInfo[])imgs;
		}
		int index = 0;
		if(params.get("index") instanceof Integer)
		{
			index = (Integer)params.get("index");
		}
		if(photos != null && photos.length > 0)
		{
			if(index < 0 || index >= photos.length)
			{
				index = 0;
			}
			loadPhoto(photos[index], index, false);
		}
		Object mode = params.get("BEAUTIFY_DEF_OPEN_PAGE");
		if(mode instanceof Integer)
		{
			setSelect((Integer)mode, 0);
		}
	}

	/**
	 * Decodes the photo (turned as it was taken, no larger than the screen) and shows it. With
	 * keepMode the page stays in its mode, else it goes back to the main view.
	 */
	void loadPhoto(PhotoInfo photo, int index, boolean keepMode)
	{
		ready = false;
		currentPhoto = photo;
		Bitmap bmp = null;
		if(photo != null && photo.source != null)
		{
			bmp = Utils.DecodeImage(getContext(), photo.source, photo.rotation, -1, ShareData.m_screenWidth, ShareData.m_screenHeight);
		}
		if(bmp == null)
		{
			Toast.makeText(getContext(), R.string.beautify4_load_failed_beautify, Toast.LENGTH_SHORT).show();
			return;
		}
		sourceBitmap = bmp;
		currentBitmap = bmp;
		if(!keepMode)
		{
			uiMode = UiMode.NORMAL;
		}
		showImage(currentBitmap);
		ready = true;
	}

	void showImage(Bitmap bmp)
	{
		viewer.setImageBitmap(bmp);
	}

	/** The path that the current photo is kept (and its history keyed) under. */
	String toKey(PhotoInfo photo)
	{
		if(photo == null)
		{
			return null;
		}
		return photo.source instanceof String ? (String)photo.source : photo.filePath;
	}

	/**
	 * Opens the mode whose value this is (UiMode.GetValue) at the position in its list; a value
	 * that names no mode changes nothing.
	 */
	public void setSelect(int mode, int position)
	{
		UiMode m = UiMode.GetMode(mode);
		if(m == null)
		{
			return;
		}
		uiMode = m;
		selectPosition = position;
	}

	/**
	 * Saves the current photo to the gallery on a thread; the callback hears the result on the UI
	 * thread, and on success the page shows the saved file.
	 */
	void save(SaveCallback callback)
	{
		String path = toKey(currentPhoto);
		if(path == null)
		{
			callback.onSaved(false);
			return;
		}
		ready = false;
		WaitAnimDialog dialog = new WaitAnimDialog((Activity)getContext());
		dialog.show();
		new Thread(new SaveImageTask(this, path, dialog, path, callback)).start();
	}

	/** After a save: a failure is told (SaveResultCallback), the saved photo goes to the share page. */
	private final SaveCallback shareCallback = new SaveCallback()
	{
		private final SaveCallback result = new SaveResultCallback(Beautify4Page.this);

		@Override
		public void onSaved(boolean ok)
		{
			result.onSaved(ok);
			if(ok)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("img", toKey(currentPhoto));
				site.launch(getContext(), params);
			}
		}
	};

	@Override
	public void onBack()
	{
		if(exiting)
		{
			return;
		}
		exiting = true;
		site.exit(getContext());
	}

	@Override
	public void onClose()
	{
		viewer.setImageBitmap(null);
		sourceBitmap = null;
		currentBitmap = null;
	}
}
