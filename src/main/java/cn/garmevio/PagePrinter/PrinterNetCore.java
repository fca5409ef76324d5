/*
 * Fetches a per-user serial number and pending-print counts from the print server, builds the
 * identity string those requests send, persists each print mode's chosen images, and offers
 * app-install and MD5 helpers. getPrinterNews chains two GET requests: a serial lookup built from
 * getUserId, then a news query keyed by that serial, whose JSON reply is read by getTotalCount and
 * getNewsCount. getUserId falls back to a generated device id stored under PATH_PRINTER when no
 * IMEI is available. The chosen-image helpers share one file name per print mode through
 * getFilePath.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PrinterNetCore {

	public static final String URL_PRINT = "http://print.example/beautyindex.php";
	public static final String POCO_CTYPE = "poco_zaldezo_android";
	public static final String PATH_TEMP = "/zaldeZo/appdata/temp";
	public static final String PATH_PRINTER = "/zaldeZo/appdata/printer";

	/**
	 * Blocks on the serial request; a failed request leaves result null, which getSerialNum turns
	 * into a null serial.
	 */
	public static String getSerialNum(Context context) {
		Mbundle bundler = new Mbundle();

		bundler.add("r", "api/get_serial_num");
		bundler.add("str", getUserId(context));
		bundler.add("appver", SysConfig.GetAppVerNoSuffix(context));  // 返回当前app 版本号。

		String result = null;
		HttpUploadUtils request = new HttpUploadUtils();
		try {
			result = request.openUrl(URL_PRINT, "GET", bundler);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String mSerial = getSerialNum(result);
		return mSerial;
	}

	/**
	 * Returns serial_num only when status is "1"; with status "1" but no serial_num, the message
	 * text is returned in its place. Empty input, any other status, a missing status or malformed
	 * JSON all give null.
	 */
	public static String getSerialNum(String result) {
		String serial = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					if (jsonObject.has("status")) {
						if (jsonObject.getString("status").equalsIgnoreCase("1")) {
							if (jsonObject.has("serial_num")) {
								serial = jsonObject.getString("serial_num");
							} else if (jsonObject.has("message")) {
								serial = jsonObject.getString("message");
							}
						} else {
							serial = null;
							if (jsonObject.has("message")) {
								String message = jsonObject.getString("message");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return serial;
	}

	/**
	 * Returns 0 for empty or malformed input, a status other than "1", or a missing news_count.
	 */
	public static int getNewsCount(String result) {
		int mCount = 0;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					if (jsonObject.has("status")) {
						if (jsonObject.getString("status").equalsIgnoreCase("1")) {
							if (jsonObject.has("news_count")) {
								mCount = jsonObject.getInt("news_count");
							}
						} else {
							mCount = 0;
							if (jsonObject.has("message")) {
								String message = jsonObject.getString("message");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mCount;
	}

	/**
	 * Same rules as getNewsCount, but reads total_count.
	 */
	public static int getTotalCount(String result) {
		int mCount = 0;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					if (jsonObject.has("status")) {
						if (jsonObject.getString("status").equalsIgnoreCase("1")) {
							if (jsonObject.has("total_count")) {
								mCount = jsonObject.getInt("total_count");
							}
						} else {
							mCount = 0;
							if (jsonObject.has("message")) {
								String message = jsonObject.getString("message");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mCount;
	}

	public static int[] getPrinterNews(final Context context) {
		// 返回当前用户的 {total_count, news_count}，获取序列号失败时为 {-1, -1}
		int[] mNews = new int[] { -1, -1 };

		Mbundle bundler = new Mbundle();
		bundler.add("r", "api/get_serial_num"); // 获取当前用户唯一序列id
		bundler.add("str", getUserId(context));
		bundler.add("appver", SysConfig.GetAppVerNoSuffix(context));  // 返回当前app 版本号。

		String result = null;
		HttpUploadUtils request = new HttpUploadUtils();
		try {
			result = request.openUrl(URL_PRINT, "GET", bundler);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The second request depends on this serial, so it only runs when the serial is non-empty.
		String mSerial = getSerialNum(result);

		if (null != mSerial && mSerial.length() > 0) {
			Mbundle bundler1 = new Mbundle();
			bundler1.add("r", "api/get_news"); // 获取当前用户待打印数据
			bundler1.add("id", mSerial);

			HttpUploadUtils request1 = new HttpUploadUtils();
			result = null;
			try {
				// If this second request fails, result stays null and both counts come back as 0
				// rather than -1, so -1 only signals a failed serial lookup.
				result = request1.openUrl(URL_PRINT, "GET", bundler1);
			} catch (IOException e) {
				e.printStackTrace();
			}

			int mTotalNews = getTotalCount(result);
			mNews[0] = mTotalNews;

			int mNewsReturn = getNewsCount(result);
			mNews[1] = mNewsReturn;
		} else {
			// The toast is posted to the main looper so it is shown on the UI thread whichever
			// thread called this method.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context,"获取数据失败，请检查网络连接是否正常", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
		return mNews;
	}

	/**
	 * Joins whichever account ids are set, each followed by "|", then always ends with an MIEI
	 * field without a trailing separator, e.g. only a poco id gives "pocoid:123|MIEI:<id>".
	 */
	public static String getUserId(Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		SettingInfo info = SettingInfoMgr.GetSettingInfo(context);//获取缓存信息

		String temp = info.GetSinaUid();
		if (temp != null && temp.length() > 0) {
			stringBuilder.append("sina:" + temp);
			stringBuilder.append("|");
		}

		temp = info.GetPocoId();
		if (temp != null && temp.length() > 0) {
			stringBuilder.append("pocoid:" + temp);
			stringBuilder.append("|");
		}

		temp = info.GetQzoneOpenid();
		if (temp != null && temp.length() > 0) {
			stringBuilder.append("qqzone:" + temp);
			stringBuilder.append("|");
		}

		String miei = CommonUtils.GetIMEI(context);//获取机器IMEI
		if (miei != null && miei.length() > 0) {
			stringBuilder.append("MIEI:" + miei);
		} else {
			miei = getCustomMIEI();
			stringBuilder.append("MIEI:" + miei);
		}
		return stringBuilder.toString();
	}

	/**
	 * Reuses a previously stored id when the file holds one; otherwise generates one and saves it
	 * so later calls can read it back instead of producing a new value.
	 */
	private static String getCustomMIEI() {
		String fileName = "customMIEI";
		String miei = JsonUtils.readCustomMIEIFile(PATH_PRINTER, fileName);
		if (miei == null || miei.length() < 1) {
			miei = makeCustomMIEI();
			JsonUtils.saveCustomMIEIToFile(miei, PATH_PRINTER, fileName);
		}
		return miei;
	}

	/**
	 * Builds a 24-character id: an 18-character timestamp (milliseconds padded to four digits), a
	 * number below 200 zero-padded to four digits and one below 20 padded to two, e.g. 7 and 5
	 * append "0007" and "05".
	 */
	private static String makeCustomMIEI() {
		String MIEI;
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS", Locale.CHINA);//设置日期格式
		String strDate = df.format(date);
		int intRand = (int) (Math.random() * 200); // 随机200以内
		int intRandTwo = (int) (Math.random() * 20); // 随机20以内
		String strRand = String.format("%d", intRand);
		String strRandTwo = String.format("%d", intRandTwo);
		if (strRand.length() < 4) {
			strRand = "0000".substring(strRand.length()) + strRand;
		}
		if (strRandTwo.length() < 2) {
			strRandTwo = "00".substring(strRandTwo.length()) + strRandTwo;
		}
		MIEI = strDate + strRand + strRandTwo;

		return MIEI;
	}

    /*
     保存已选图片到手机中
     */
	public static void saveChoosedImage(ArrayList<ImageShow> images, int printMode) {

		String fileName = getFilePath(printMode);
		// 存入到指定的路径中
		if (images != null && images.size() > 0) {
			JsonUtils.savePrintHistoryToFile(images, PATH_PRINTER, fileName);
		}
	}

	//读取用户已选择的图片
	public static ArrayList<ImageShow> getChoosedImage(int printMode) {

		String fileName = getFilePath(printMode);
		ArrayList<ImageShow> mImages = JsonUtils.readPrintHistoryFile(PATH_PRINTER, fileName);
		return mImages;
	}

    //清除缓存中的用户已选图片
	public static void clearChoosedImage(int printMode) {

		// Each print mode has its own file. Mode 2 deletes
		// <sdcard>/zaldeZo/appdata/printer/print_choosedImage2.json.
		String fileName = getFilePath(printMode);
		String strFiles;
		strFiles = SysConfig.GetSDCardPath() + PATH_PRINTER;

		strFiles += "/" + fileName + ".json";
		File jsonLog = new File(strFiles);
		//判断是否存在
		if (jsonLog.exists()) {
			jsonLog.delete();
		}
	}

	/**
	 * Print mode 3 maps to "print_choosedImage3"; the reading and saving helpers receive this name
	 * and clearChoosedImage adds ".json" itself.
	 */
	private static String getFilePath(int printMode) {
		String fileName = "print_choosedImage" + printMode;
		return fileName;
	}

	//判断app是否安装
	public static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<>();
		List<String> appName = new ArrayList<>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);

				String appN = pinfo.get(i).applicationInfo.loadLabel(packageManager).toString();
				appName.add(appN);
			}
		}
		return pName.contains(packageName) || appName.contains(packageName);
	}

	/**
	 * Returns a 32-character lowercase hex digest, or an empty string if the MD5 algorithm cannot
	 * be obtained.
	 */
	public static String MD5 (String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// The cast keeps only the low 8 bits of each char, so characters above 255 are hashed
			// by their low byte alone.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns a negative byte such as -1 into 255 ("ff"); values below 16 get a
			// leading zero, so 10 becomes "0a".
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}

		String s = hexValue.toString();
		return s;
	}
}
