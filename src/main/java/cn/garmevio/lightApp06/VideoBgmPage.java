package cn.garmevio.lightApp06;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * The preview page's music panel: its fold button, "no music", the device's musics (the media
 * store's) and the local music entry. The picked music plays in a loop under the video, which
 * starts again with it (Callback.resetVideo); the page mixes it into the shared video
 * (getMusicPath). A folded or moving panel takes no taps.
 */
public class VideoBgmPage extends LinearLayout implements View.OnClickListener
{
	public interface Callback
	{
		void onFold(boolean fold);

		void openLocalMusic();

		boolean isFold();

		void resetVideo();
	}

	private Callback mCallback;
	private final View mFoldBtn;
	private final View mNoMusic;
	private final View mLocalMusic;
	private final LinearLayout mList;
	private MediaPlayer mPlayer;
	private String mMusicPath;
	private boolean mUiEnable = true;

	public VideoBgmPage(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		mFoldBtn = addItem(this, getResources().getString(R.string.lightapp06_bgm_fold), null);
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		addView(scroll);
		mList = new LinearLayout(context);
		scroll.addView(mList);
		mNoMusic = addItem(mList, getResources().getString(R.string.lightapp06_bgm_none), null);
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
		if(c != null)
		{
			while(c.moveToNext())
			{
				addItem(mList, c.getString(0), c.getString(1));
			}
			c.close();
		}
		mLocalMusic = addItem(mList, getResources().getString(R.string.lightapp06_bgm_local), null);
	}

	private View addItem(LinearLayout parent, String text, String path)
	{
		TextView v = new TextView(getContext());
		v.setText(text);
		v.setTag(path);
		v.setPadding(ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(24));
		v.setOnClickListener(this);
		parent.addView(v);
		return v;
	}

	public void setCallback(Callback callback)
	{
		mCallback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if(!mUiEnable || mCallback == null || mCallback.isFold())
		{
			return;
		}
		if(v == mFoldBtn)
		{
			mCallback.onFold(true);
		}
		else if(v == mLocalMusic)
		{
			mCallback.openLocalMusic();
		}
		else
		{
			setMusic(v == mNoMusic ? null : (String)v.getTag());
		}
	}

	/** The music to play under the video (null: none); the video starts again with it. */
	void setMusic(String path)
	{
		clear();
		mMusicPath = path;
		if(path != null)
		{
			try
			{
				mPlayer = new MediaPlayer();
				mPlayer.setDataSource(path);
				mPlayer.setLooping(true);
				mPlayer.prepare();
				mPlayer.start();
			}
			catch(Exception e)
			{
				clear();
				mMusicPath = null;
			}
		}
		mCallback.resetVideo();
	}

	public String getMusicPath()
	{
		return mMusicPath;
	}

	public void setFold(boolean fold)
	{
		mFoldBtn.setSelected(!fold);
	}

	public void setUIEnable(boolean enable)
	{
		mUiEnable = enable;
	}

	public void seekTo(int msec)
	{
		if(mPlayer != null)
		{
			mPlayer.seekTo(msec);
		}
	}

	public void onPause()
	{
		if(mPlayer != null)
		{
			mPlayer.pause();
		}
	}

	public void onResume()
	{
		if(mPlayer != null)
		{
			mPlayer.start();
		}
	}

	public void clear()
	{
		if(mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
	}
}
