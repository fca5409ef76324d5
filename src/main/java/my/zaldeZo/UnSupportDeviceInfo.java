/*
 * Keeps a list of device model prefixes that count as unsupported and checks the current device
 * against it. The singleton loads a cached JSON file from external storage, or falls back to three
 * built-in models. updateInfo downloads the JSON on a background thread, replaces the list when it
 * holds models, and rewrites the cache only when its version is newer. isSupport reads whichever
 * list is current.
 */
package my.zaldeZo;

import android.os.Build;
import android.os.Environment;

import cn.garmevio.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录不支持的机型信息
 */
public class UnSupportDeviceInfo {

	public static final String PATH_UNSUPPORT_DEVICE = "/zaldeZo/appdata/unspportdevice.json";
	public static final String URL_UNSUPPORT_DEVICE = "http://support.example/camsupport/unsuport.json?ver=";

	private static UnSupportDeviceInfo instance;
	/*不支持的设备型号,元素如"MI PAD"*/
	private static List<String> modelList = new ArrayList<String>();

	private String path;
	private int ver, oldVer;

	public static UnSupportDeviceInfo getInstance() {
		if (instance == null) {
			synchronized (UnSupportDeviceInfo.class) {
				if (instance == null) {
					instance = new UnSupportDeviceInfo();
				}
			}
		}
		return instance;
	}

	private UnSupportDeviceInfo() {
		path = Environment.getExternalStorageDirectory() + PATH_UNSUPPORT_DEVICE;
		if (modelList == null) {
			modelList = new ArrayList<>();
		}
		initDefault();
	}

	private void initDefault() {
		// A cached file sets oldVer to its version; otherwise oldVer stays 0, so any later
		// download with ver above 0 gets saved.
		String str = FileUtil.getSDString(path);
		if (str != null) {
			parseInfo(str);
			oldVer = ver;
		} else {
			//默认数据
			synchronized (modelList) {
				modelList.add("MI PAD");
				modelList.add("R7Plus".toUpperCase());
				modelList.add("R7Plusm".toUpperCase());
			}
		}
	}

	/**
	 * Returns true for any text starting with "{", even when JSON parsing throws partway. Model
	 * names are trimmed and upper-cased, so " mi pad " is stored as "MI PAD".
	 */
	private boolean parseInfo(String str) {
		boolean result = false;
		if (str != null && !str.equals("") && str.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(str);
				if (json.has("ver")) {
					ver = json.getInt("ver");
				}
				if (json.has("model")) {
					JSONArray mArray = json.getJSONArray("model");
					if (mArray.length() > 0) {
						List<String> arrList = new ArrayList<>();
						for (int i = 0; i < mArray.length(); i++) {
							arrList.add(mArray.getString(i).trim().toUpperCase(Locale.CHINA));
						}
						// An empty or missing "model" array leaves the current list unchanged.
						updateList(arrList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = true;
		}
		return result;
	}

	/**
	 * Prefix match on the upper-cased Build.MODEL. For example, "Mi Pad 2" becomes "MI PAD 2",
	 * which starts with "MI PAD", so the result is false. An entry "ALL" marks every device
	 * unsupported.
	 */
	public boolean isSupport() {
		boolean result = true;
		String model = Build.MODEL.toUpperCase(Locale.CHINA);
		List<String> list = modelList;
		for (int i = 0; i < list.size(); i++) {
			String elem = list.get(i);
			if (elem.equals("ALL") || model.startsWith(elem)) {
				result = false;
			}
		}
		return result;
	}

	private void updateList(List<String> list) {
		synchronized (modelList) {
			if (list != null && list.size() > 0) {
				modelList = list;
			}
		}
	}

	public void updateInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Appending the current time in milliseconds makes each request URL different.
					URL url = new URL(URL_UNSUPPORT_DEVICE + (new Date().getTime()));
					URLConnection conn = url.openConnection();
					InputStream is = conn.getInputStream();
					String str = FileUtil.stream2String(is);
					// parseInfo applies the downloaded list before the version check, so the list
					// updates in memory even when the file is not rewritten.
					if (parseInfo(str) && ver > oldVer) {
						save2SD(str);
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void save2SD(String str) {
		File file = new File(path);
		if (!file.exists()) {
			// If the directory or file cannot be created, the method returns without writing.
			if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
				return;
			}
			try {
				if (!file.createNewFile()) {
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		OutputStream os = null;
		try {
			// Passing false for append overwrites any earlier cache content.
			os = new FileOutputStream(path, false);
			byte[] bytes = str.getBytes("UTF-8");
			os.write(bytes, 0, bytes.length);
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
