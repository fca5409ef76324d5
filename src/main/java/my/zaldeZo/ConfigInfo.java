/*
 * Holds every setting as a public, non-static field with its default. Configure saves and loads
 * these fields by reflection under "info." plus the field name, so renaming a field loses its
 * stored value. Only boolean, int and String fields are written and read back. Each new ConfigInfo
 * recomputes nPhotoSize from the heap limit, and that includes the copies made by
 * Configure.getConfigInfo(true).
 */
package my.zaldeZo;

/**
 * The settings of the camera and beautify pages and the bound accounts, as Configure keeps and
 * saves them. A new ConfigInfo holds the defaults.
 */
public class ConfigInfo
{
	// camera
	public boolean boolRememberLastLens = true;
	public boolean boolSaveCameraPhoto = true;
	public boolean boolAttachDate = false;
	public boolean boolActualCamera = true;
	public boolean boolAutoOpenCamera = false;
	public boolean boolNoSound = false;
	public boolean boolNoFouceSound = false;
	public boolean boolTickSound = true;
	public boolean boolFullScreen = false;
	public boolean boolForceFocue = false;
	public boolean boolOpenTouchCapture = false;
	public boolean boolFaceGuideTake = true;
	public boolean boolOpenBeauty = true;
	/** 1 = auto, 2 = manual */
	public int nFocusMode = 1;
	/** 1 = auto, 2 = on, 3 = off */
	public int nFlashMode = 1;
	/** 0 = off, 1 = on */
	public int nfacedetect = 1;
	public int showCameraPatch = 0;
	public int camera_fixed_pic_1 = 0;
	public int mFilterColor = -1;

	// beautify
	public boolean boolAutoBeauty = false;
	public boolean boolAutoBigEye = false;
	public boolean boolThinFace = false;
	public boolean boolAutoLiangyan = false;
	public boolean boolAutoQudou = false;
	public boolean boolAutoQuyandai = false;
	public boolean boolRememberBeautifyMode = false;
	public boolean boolHDPhoto = false;
	/**
	 * 800 when the heap limit is below 64 MB, else 1024. The HD size is never chosen here.
	 */
	public int nPhotoSize = Configure.getPhotoSize(false);
	public int nLastColor = 0;

	// accounts
	public String strPocoAccount;
	public String strPocoPassword;
	public String strPocoUserName;
	public String strPocoUserNick;
	public boolean boolPocoWeiboSwitch = false;

	public String strSinaUserId;
	public String strSinaAccessToken;
	public String strSinaAccessTokenSecret;
	public String strSinaRefreshToken;
	public String strSinaExpiresIn;
	public String strSinaSaveTime;
	public String strSinaWeiboUserName;
	public String strSinaWeiboUserNick;
	public boolean boolSinaWeiboSwitch = false;

	public String strQQAccessToken;
	public String strQQAccessTokenSecret;
	public String strQQUserName;
	public boolean boolQQWeiboSwitch = false;

	public String strQzoneAccessToken;
	public String strQzoneExpiresIn;
	public String strQzoneOpenId;
	public String strQzoneSaveTime;
	public String strQzoneNickName;
	public boolean boolQzoneSwitch = false;
}
