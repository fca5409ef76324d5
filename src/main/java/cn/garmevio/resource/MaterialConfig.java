/*
 * ResourceManager singleton that holds the storage directory for each kind of material, copied
 * from CameraConfig2, and creates those directories when init runs. initInstance must be called
 * once before getInstance returns anything but null, and the recommendation caches read rootDir
 * from it. It also supplies the download manager, a DownloadManager subclass whose workers send
 * their requests through RequestPreprocessor.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.flags.CameraConfig2;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.HttpRequester;
import cn.garmevio.utils.RequestPreprocessor;

public class MaterialConfig extends ResourceManager
{
	/*图集等素材*/
	public String materialDir;
	/*贴纸素材*/
	public String stickerDir;
	/*美颜素材*/
	public String beautyDir;
	/*滤镜素材*/
	public String filterDir;
	/*妆容素材*/
	public String makeupDir;
	/*唇妆*/
	public String lipstickDir;
	/*眼妆*/
	public String eyeDir;
	/*腮红*/
	public String blushDir;
	/*发色*/
	public String hairDir;
	/*汉服风*/
	public String gufengDir;
	/*美人印记*/
	public String tagDir;
	/*相框*/
	public String frameDir;
	/*场景*/
	public String sceneDir;
	public String bubbleDir;
	public String rootDir;
	/*纹理图*/
	public String textureDir;
	/*音乐*/
	public String musicDir;
	/*风格*/
	public String styleDir;
	/*logo*/
	public String logoDir;
	/*美妆底纹*/
	public String faceDir;
	/*背景*/
	public String bgDir;
	/*边框*/
	public String borderDir;
	/*分享二维码*/
	public String shareDir;
	/*海报*/
	public String posterDir;
	/*缓存目录*/
	public String cacheDir;
	public String tmpDir;
	/*遮罩*/
	public String maskDir;
	/*锁*/
	public String lockDir;
	/*小图标*/
	public String iconDir;

	public MaterialConfig(Context context)
	{
		// The work directory comes from CameraConfig2, the same source that init copies the
		// category directories from.
		super(context, CameraConfig2.getInstance(context).workDir);
	}

	public static MaterialConfig getInstance()
	{
		// Null until initInstance has run.
		return instance;
	}

	@Override
	protected void init(Context context) {
		CameraConfig2 config = CameraConfig2.getInstance(context);
		this.materialDir = config.materialDir;
		this.stickerDir = config.stickerDir;
		this.beautyDir = config.beautyDir;
		this.filterDir = config.filterDir;
		this.makeupDir = config.makeupDir;
		this.lipstickDir = config.lipstickDir;
		this.eyeDir = config.eyeDir;
		this.blushDir = config.blushDir;
		this.hairDir = config.hairDir;
		this.gufengDir = config.gufengDir;
		this.tagDir = config.tagDir;
		this.frameDir = config.frameDir;
		this.sceneDir = config.sceneDir;
		this.bubbleDir = config.bubbleDir;
		this.rootDir = config.rootDir;
		this.textureDir = config.textureDir;
		this.musicDir = config.musicDir;
		this.styleDir = config.styleDir;
		this.logoDir = config.logoDir;
		this.faceDir = config.faceDir;
		this.bgDir = config.bgDir;
		this.borderDir = config.borderDir;
		this.posterDir = config.posterDir;
		this.shareDir = config.shareDir;
		this.cacheDir = config.cacheDir;
		this.tmpDir = config.tmpDir;
		this.lockDir = config.lockDir;
		this.maskDir =config.maskDir;
		this.iconDir = config.iconDir;
		// Each listed directory is created with BitmapUtils.makeDirs only after all the paths have
		// been copied.
		BitmapUtils.makeDirs(this.materialDir);
		BitmapUtils.makeDirs(this.stickerDir);
		BitmapUtils.makeDirs(this.beautyDir);
		BitmapUtils.makeDirs(this.filterDir);
		BitmapUtils.makeDirs(this.makeupDir);
		BitmapUtils.makeDirs(this.lipstickDir);
		BitmapUtils.makeDirs(this.eyeDir);
		BitmapUtils.makeDirs(this.blushDir);
		BitmapUtils.makeDirs(this.hairDir);
		BitmapUtils.makeDirs(this.gufengDir);
		BitmapUtils.makeDirs(this.tagDir);
		BitmapUtils.makeDirs(this.frameDir);
		BitmapUtils.makeDirs(this.bubbleDir);
		BitmapUtils.makeDirs(this.rootDir);
		BitmapUtils.makeDirs(this.textureDir);
		BitmapUtils.makeDirs(this.musicDir);
		BitmapUtils.makeDirs(this.styleDir);
		BitmapUtils.makeDirs(this.logoDir);
		BitmapUtils.makeDirs(this.faceDir);
		BitmapUtils.makeDirs(this.bgDir);
		BitmapUtils.makeDirs(this.borderDir);
		BitmapUtils.makeDirs(this.posterDir);
		BitmapUtils.makeDirs(this.shareDir);
		BitmapUtils.makeDirs(this.cacheDir);
		BitmapUtils.makeDirs(this.lockDir);
		BitmapUtils.makeDirs(this.maskDir);
		BitmapUtils.makeDirs(this.iconDir);
	}

	private static MaterialConfig instance;

	/**
	 * Synchronized with a null check, so only the first call builds the instance and the contexts
	 * of later calls are ignored.
	 */
	public static synchronized void initInstance(Context context)
	{
		if(instance == null)
			instance = new MaterialConfig(context);
	}

	@Override
	protected DownloadManager createLoader(Context context, String workDir, int workCount, DownloadManager.DownloadListener2 listener) {
		// Returns the subclass below so the base ResourceManager gets workers of this config's
		// downloader type.
		return new DownloaderImpl(context, workDir, workCount, listener);
	}

	/**
	 * Changes only which downloader the DownloadManager constructor creates for each slot.
	 */
	private static class DownloaderImpl extends DownloadManager
	{
		public DownloaderImpl(Context context, String workDir, int workCount, DownloadManager.DownloadListener2 listener) {
			super(context, workDir, workCount, listener);
		}

		@Override
		protected ResourceDownloader createWorker(Context context, String workDir, ResourceDownloader.DownloadListener2 listener) {
			return new LoaderTask(context, workDir, listener);
		}
	}

	private static class LoaderTask extends ResourceDownloader{
		public LoaderTask(Context context, String workDir, DownloadListener2 listener) {
			super(context, workDir, listener);
		}

		@Override
		protected HttpRequester newConnection(Context context) {
			return new RequestPreprocessor(context);
		}
	}

}
