package cn.garmevio.dynamicSticker.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.dynamicSticker.parser.StickerParser;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.utils.AssetUtils;

import com.elnenor.gl.filter.data.sticker.StickerRes;

import java.io.File;

/**
 * Reads a picked sticker's package on its looper (message 1, a ParseMsg): the package, copied from
 * the assets first when it is the app's own, is unpacked in GetSaveParentPath()/m_id and parsed
 * into m_out (null when it can't be); the ParseMsg then goes to the UI handler as message 1. A parse
 * asked for while one runs (setNewParse(isParse())) drops the running one's answer.
 */
public class StickerJsonParseHandler extends Handler
{
	private static final String ASSET = "file:///android_asset/";

	private final Context mContext;
	private final Handler mUiHandler;
	private volatile boolean mParse;
	private volatile boolean mNewParse;

	public StickerJsonParseHandler(Looper looper, Context context, Handler uiHandler)
	{
		super(looper);
		mContext = context.getApplicationContext();
		mUiHandler = uiHandler;
	}

	public boolean isParse()
	{
		return mParse;
	}

	public synchronized void setNewParse(boolean newParse)
	{
		mNewParse = newParse && mParse;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 1 && msg.obj instanceof ParseMsg)
		{
			ParseMsg parse = (ParseMsg)msg.obj;
			msg.obj = null;
			mParse = true;
			VideoStickerRes res = parse.m_res;
			if(res != null)
			{
				String dir = res.GetSaveParentPath() + File.separator + res.m_id;
				new File(dir).mkdirs();
				if(res.m_res_path != null && res.m_res_path.startsWith(ASSET))
				{
					AssetUtils.copyAssetFile(mContext, res.m_res_path.substring(ASSET.length()), dir, true);
				}
				parse.m_out = StickerParser.parse(dir, res.m_res_name, false);
			}
			synchronized(this)
			{
				mParse = false;
				if(!mNewParse && mUiHandler != null)
				{
					mUiHandler.obtainMessage(1, parse).sendToTarget();
				}
				mNewParse = false;
			}
		}
	}

	public static class ParseMsg
	{
		public VideoStickerRes m_res;
		public int m_position;
		public int m_groupPosition;
		public StickerRes m_out;
	}
}
