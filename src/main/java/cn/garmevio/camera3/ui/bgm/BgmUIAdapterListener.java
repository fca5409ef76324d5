/*
 * Turns a BgmAdapter item choice into a music file path on the BgmUI, after first reporting the
 * choice to the callback. A String source that is an asset path is copied from the asset "music"
 * folder into ui.pendingPath, and the copied file's path is used. Any other String source is used
 * directly as the path. A null item clears the path.
 */
package cn.garmevio.camera3.ui.bgm;

import android.text.TextUtils;

import java.io.File;

import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.dynamicSticker.AssetPathUtils;
import cn.garmevio.utils.AssetUtils;

/**
 * adapter监听类
 */
class BgmUIAdapterListener implements BgmAdapter.BgmAdapterItemListener
{
	final BgmUI ui;

	BgmUIAdapterListener(BgmUI ui)
	{
		this.ui = ui;
	}

	/**
	 * Creates the ui.pendingPath directory if it is missing and returns it. For a null item it
	 * returns null and touches nothing.
	 */
	private String ensureMusicDir(StickerItem item)
	{
		if(item != null)
		{
			File file = new File(ui.pendingPath);
			if(!file.exists())
			{
				file.mkdirs();
			}
			return ui.pendingPath;
		}
		return null;
	}

	@Override
	public void onItemSelected(StickerItem item)
	{
		if(ui.callback != null)
		{
			// The callback gets onBgmSelected on every selection, including null, before the
			// music path is resolved.
			ui.callback.onBgmSelected(item);
		}
		if(item == null)
		{
			ui.setMusicPath(null);
		}else if(item.getSource() != null && item.getSource() instanceof String)
		{
			if(AssetPathUtils.isAssetPath(ui.getContext(), (String) item.getSource()))
			{
				String dir = ensureMusicDir(item);
				//把asset目录的内容转移到内置存储上
				if(AssetUtils.copyAssetFile(ui.getContext(), buildMusicPath(item.getUrl()), dir, true))
				{
					ui.setMusicPath(dir + File.separator + item.getUrl());
				}else//失败的场合设null
				{
					ui.setMusicPath(null);
				}
			}else
			{
				ui.setMusicPath((String) item.getSource());
			}
		}else
		{
			// A non-String source with type -12 closes the tab and leaves the music path
			// unchanged; any other type clears it.
			if(item.getType() == -12)
			{
				if(ui.callback != null)
				{
					ui.callback.onBgmTabClosed();
				}
			}else
			{
				ui.setMusicPath(null);
			}
		}
	}

	@Override
	public void onItemReselected(StickerItem item)
	{
		// Reselection is ignored while uiEnable is false; otherwise it is reported as a fresh
		// onBgmSelected.
		if(!ui.uiEnable)
		{
			return;
		}
		if(ui.callback != null)
		{
			ui.callback.onBgmSelected(item);
		}
	}

	@Override
	public void showToast()
	{
		ui.getToast().show();
	}

	@Override
	public boolean isBusy()
	{
		return ui.callback != null && ui.callback.isBgmEnabled();
	}

	/**
	 * Returns null for a null or empty url, otherwise "music" + separator + url.
	 */
	private String buildMusicPath(String url)
	{
		String result = null;
		if(!TextUtils.isEmpty(url))
		{
			result = "music" + File.separator + url;
		}
		return result;
	}
}
