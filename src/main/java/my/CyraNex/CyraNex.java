/*
 * Fills in the decoration-specific steps of the ResDownloaderV2 base: it turns a JSON list into
 * DecorateInfo objects, downloads each image into the local directory, and passes storing,
 * deleting and saving to Configure. After a background update or a list change, updateAvailable
 * writes per-classify counts into the DecorateGroup objects that DecorateMgrView later sums.
 * mProgressCb relays download progress to the caller's callback held in mCb.
 */
package my.CyraNex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseIntArray;
import android.widget.Toast;

import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateGroup;
import my.zaldeZo.DecorateInfo;
import com.garnefen.circle.PLog;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CyraNex extends ResDownloaderV2 {
	
	public static	CyraNex instance;

	/**
	 * Built on the first call and returned on every later one; both list URLs are the same
	 * address.
	 */
	public	static CyraNex getInstance(){
		if(instance == null){
			instance = new CyraNex("http://res.example/api/decorates.json",
					"http://res.example/api/decorates.json",
					Utils.getSdcardPath() + "/beautyCamera/appdata/decorates2");
		}
		return instance;
	}
	
	public CyraNex(String xmlUrl, String tinyXmlUrl, String localDir)
	{
		super(xmlUrl, tinyXmlUrl, localDir);
	}

	/**
	 * Reads the stream as text, parses a JSON array and builds one DecorateInfo (restype 1) per
	 * object. Any failure, such as a missing key (org.json getString throws) or a non-numeric
	 * value for parseInt, is logged and yields null instead of a partial list; an empty array
	 * yields an empty list.
	 */
	@SuppressWarnings("unused")
	@Override
	protected ArrayList<ResBaseV2> parseXml(InputStream in, boolean tiny) {
		ArrayList<ResBaseV2> decorates = null;
		try
		{
			InputStreamReader is = null;
			BufferedReader reader = null;
			String strLine = null;
			StringBuffer strBuffer = null;
			is = new InputStreamReader(in);
			reader = new BufferedReader(is);
			strBuffer = new StringBuffer();
			while((strLine = reader.readLine()) != null)
			{
				strBuffer.append(strLine).append("\n");
			}
			reader.close();
			is.close();
			decorates = new ArrayList<ResBaseV2>();
			JSONArray json = new JSONArray(strBuffer.toString());
			JSONObject jsonObj = null;
			int size = json.length();
			for(int i = 0; i < size; i++)
			{
				jsonObj = json.getJSONObject(i);
				if (jsonObj != null) {
					DecorateInfo decorate = null;
					String id = jsonObj.getString("file_tracking_id");
					String type = jsonObj.getString("type");
					String order = jsonObj.getString("order");
					String classify = jsonObj.getString("restype_id");
					String classifyName = jsonObj.getString("restype");
					String tags = jsonObj.getString("tags");
					String name = jsonObj.getString("name");
					String thumb = jsonObj.getString("thumb_120");
					String resSize = jsonObj.getString("size");
					String tongJiId = jsonObj.getString("tracking_code");
					JSONObject jsonArr = jsonObj.getJSONObject("res_arr");
					decorate = new DecorateInfo();
					decorate.restype = 1;
					if (id != null && id.length() > 0) {
						// The tracking id is hexadecimal, e.g. "1a" becomes 26; an empty one gets
						// the list size plus a random number below 10,000,000.
						decorate.id = Integer.parseInt(id, 16);
					} else {
						decorate.id = decorates.size()
								+ (int) (Math.random() * 10000000);
					}
					if (name != null) {
						decorate.name = name;
					}
					if (resSize != null) {
						decorate.size = Integer.parseInt(resSize);
					}
					if(tongJiId != null)
					{
						decorate.tongjiId = Integer.parseInt(tongJiId);
					}
					decorate.tags = tags;
					if(classify != null)
					{
						decorate.classify = Integer.parseInt(classify);
					}
					decorate.classifyName = classifyName;
					if (type != null && type.length() > 0) {
						decorate.type = Integer.parseInt(type);
					}
					if (order != null && order.length() > 0) {
						decorate.order = Integer.parseInt(order);
					}
					// Tiny mode drops the thumbnail of type 2 entries and takes res_arr.pic only
					// for type 3: tiny type 3 keeps both, tiny type 2 keeps neither, and full mode
					// keeps both for any type.
					if (thumb != null && !(tiny && decorate.type == 2)) {
						decorate.thumb = thumb;
					}
					if (jsonArr != null && jsonArr.length() > 0) {
						if (!(tiny && decorate.type != 3)) {
							String pic = jsonArr.getString("pic");
							if (pic != null) {
								decorate.image = pic;
							}
						}
					}
					decorates.add(decorate);
				}
			}
		}
		catch(Exception e)
		{
			PLog.out(e.getMessage());
			decorates = null;
		}
		return decorates;
	}
	
	protected ResBaseV2[] getLocalResources(int[] filter) {
		return Configure.getDecorates(filter);
	}

	private ProgressCallback mCb;
	
	/**
	 * Posts each progress value through mHandler to the current mCb, so the callback runs on
	 * mHandler's thread; values are dropped while mCb is null.
	 */
	private	ProgressCallback	mProgressCb = new ProgressCallback() {
		
		@Override
		public void onProgress(int progress) {
			final int pg = progress;
			if(mCb != null)
			{
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mCb.onProgress(pg);
					}
				});
			}
		}
	};
	
	/**
	 * A path already containing mLocalDir counts as downloaded. Otherwise the last URL segment,
	 * minus its extension, plus ".img" is appended to mLocalDir with no separator added:
	 * ".../a/b.png" and ".../a/b" both give mLocalDir + "b.img". Success rewrites image to that
	 * path; an empty image, no slash, or a failed download returns false.
	 */
	@Override
	protected boolean downloadRes(ResBaseV2 res, ResDownloaderV2.ProgressCallback cb) {
		mCb = cb;
		DecorateInfo decorate = (DecorateInfo) res;
		String strPic = (String) decorate.image;
		if (strPic != null && strPic.length() > 0) {
			if (strPic.indexOf(mLocalDir) != -1) {
				return true;
			}
			int pos2 = strPic.lastIndexOf('/');
			int pos3 = strPic.lastIndexOf('.');
			if (pos2 != -1) {
				String strFile = null;
				// A dot before the last slash belongs to a directory or host, not an extension, so
				// it is ignored.
				if (pos3 > pos2) {
					strFile = mLocalDir + strPic.substring(pos2 + 1, pos3)
							+ ".img";
				} else {
					strFile = mLocalDir + strPic.substring(pos2 + 1) + ".img";
				}
				if (downloadFile(strPic, strFile, mProgressCb)) {
					decorate.image = strFile;
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Skipped when Configure has no local decorates or the list is null; otherwise each entry is
	 * written back through Configure.setDecorateInfo.
	 */
	@Override
	protected void reorder(ArrayList<ResBaseV2> ress) {
		DecorateInfo[] local = Configure.getDecorates(null);
		if(local == null || ress == null)
		{
			return;
		}
		int count = ress.size();
		for(int i = 0; i < count; i++)
		{
			Configure.setDecorateInfo((DecorateInfo) ress.get(i));
		}
	}

	@Override
	protected void addRes(ResBaseV2 res) {
		Configure.addDecorate((DecorateInfo)res);
	}

	@Override
	protected void clearInvalidRes() {
		Configure.clearInvalidDecorates();
	}

	@Override
	protected void saveRes() {
		Configure.saveDecorates();
	}

	/**
	 * Keeps (false) a null resource or null filter argument; otherwise the classify is matched
	 * against the inherited mFilter, returning false on a match and true otherwise.
	 */
	@Override
	protected boolean filtered(ResBaseV2 res, int[] filter) {
		DecorateInfo decorate = (DecorateInfo) res;
		if(decorate == null || filter == null)
		{
			return false;
		}
		boolean find = false;
		for(int j = 0; j < mFilter.length; j++)
		{
			if(mFilter[j] == decorate.classify)
			{
				find = true;
			}
		}
		if(find)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	protected boolean isResDeleted(int id) {
		return Configure.isDecorateDeleted(id);
	}

	@Override
	protected void onBgUpdateComplete(ResBaseV2[] ress) {
		updateAvailable(ress);
	}

	/**
	 * A full batch gets a toast; otherwise an alert reports counts, e.g. total 10 with 8 results
	 * shows 8 succeeded and 2 failed.
	 */
	@Override
	protected void onDownloadComplete(ResBaseV2[] ress, int total) {
		if(ress.length == total)
		{
			Toast.makeText(PocoCamera.main, "装饰素材下载完毕!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			AlertDialog alert = new AlertDialog.Builder(PocoCamera.main).create();
			alert.setTitle("提示");
			String msg = "装饰素材下载完成,成功" + ress.length + "个,失败" + (total - ress.length) + "个";
			alert.setMessage(msg);
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
			alert.show();
		}
	}

	@Override
	protected void onDownloadListChange(ResBaseV2[] ress) {
		updateAvailable(ress);
	}
	
	/**
	 * Counts resources per classify (SparseIntArray.get gives 0 for new keys) into
	 * DecorateGroup.available: classify values 5, 5, 7 set group 5 to 2 and group 7 to 1. Groups
	 * without entries keep old values, except that an empty array resets the groups in mFilter, or
	 * every group when mFilter is null, to 0.
	 */
	private void updateAvailable(ResBaseV2[] ress)
	{
		if (ress != null) {
			SparseIntArray counter = new SparseIntArray();
			int size = ress.length;
			int count = 0;
			DecorateInfo res = null;
			for(int i = 0; i < size; i++)
			{
				res = (DecorateInfo)ress[i];
				count = counter.get(res.classify);
				counter.put(res.classify, count + 1);
			}
			size = counter.size();
			for(int i = 0; i < size; i++)
			{
				DecorateGroup group = Configure.getDecorateGroup(counter.keyAt(i));
				if(group != null)
				{
					group.available = counter.valueAt(i);
				}
			}
			if(size == 0)
			{
				if(mFilter != null)
				{
					for(int i = 0; i < mFilter.length; i++)
					{
						DecorateGroup group = Configure.getDecorateGroup(mFilter[i]);
						if(group != null)
						{
							group.available = 0;
						}
					}
				}
				else
				{
					DecorateGroup[] groups = Configure.getDecorateGroups();
					if(groups != null)
					{
						for(int i = 0; i < groups.length; i++)
						{
							DecorateGroup group = groups[i];
							if(group != null)
							{
								group.available = 0;
							}
						}
					}
				}
			}
		}
	}
}
