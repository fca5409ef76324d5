/*
 * Wraps an SDK API object for sharing a local image file with a small thumbnail. The constructor
 * builds the API object from the application context and a configured key. sendToYiXin checks the
 * path, the thumbnail and whether the client app is installed, then registers and sends the
 * request. makeYiXinSendThumb produces a thumbnail within the 150 px limit that sendToYiXin
 * enforces. Failures return false and leave a WeiboInfo code in LAST_ERROR.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;

import java.io.File;

public class YiXinBlog {
	protected static final String CONSUMER_KEY = BlogConfig.YIXIN_CONSUMER_KEY;
	
	/**
	 * No call clears this field, so after a success it still holds the previous failure code; read
	 * it only after a false return.
	 */
	public int LAST_ERROR;

	private Context m_context;
	private IYXAPI api;
	
	public YiXinBlog(Context context){
        m_context = context;
        // Passing the application context keeps the API object from holding the context the caller
        // supplied.
        api = YXAPIFactory.createYXAPI(m_context.getApplicationContext(), CONSUMER_KEY);
	}
	/**
	 * Registers only when the client app is installed; otherwise it returns false and sets
	 * CLIENT_NO_INSTALL.
	 */
	public boolean registerWeiXin(){
		boolean ret = false;
    	if(api.isYXAppInstalled()){
    		api.registerApp();
    		ret = true;
    	}else{
    		LAST_ERROR = WeiboInfo.BLOG_INFO_CLIENT_NO_INSTALL;
    	}
    	return ret;
	}
    public void unregisterWeiXin(){
    	api.unRegisterApp();
    }
	/**
	 * Checks run in order: non-empty path, existing file, live thumbnail, a thumbnail of at most
	 * 150x150 (150x120 passes, 151x10 fails), and an installed client. A true result means the
	 * request was handed to the API, since the result of sendRequest is ignored.
	 */
	public boolean sendToYiXin(String path, final Bitmap thumb, boolean YXSceneSession){
    	boolean ret = false;
        if(path != null && path.length() > 0){
        	File file = new File(path);
            if(!file.exists()){
            	LAST_ERROR = WeiboInfo.BLOG_INFO_IMAGE_IS_NULL;
            }else if(thumb != null && !thumb.isRecycled()){
                if(thumb.getWidth() <= 150 && thumb.getHeight() <= 150){
                    if(!api.isYXAppInstalled()){
                        LAST_ERROR = WeiboInfo.BLOG_INFO_CLIENT_NO_INSTALL;
                    }else{
                    		YXImageMessageData imgObj = new YXImageMessageData();
                            imgObj.imagePath = path;
                            YXMessage msg = new YXMessage();
                            msg.messageData = imgObj;
                            // The thumbnail travels as bytes, while the full image is passed only
                            // by its file path.
                            msg.thumbData = Tools.bmpToByteArray(thumb, false);
                            // define the Req class for API
                            SendMessageToYX.Req req = new SendMessageToYX.Req();
                            // 0: session, 1: timeline
                            req.scene = YXSceneSession? 0: 1;
                            req.transaction = Tools.buildTransaction("img");
                            req.message = msg;
                            // The app is registered again right before sending, whatever any
                            // earlier registerWeiXin call did.
                            api.registerApp();
                            api.sendRequest(req);
                            System.gc();
                            ret = true;
                    }
                }
                else{
                	LAST_ERROR = WeiboInfo.BLOG_INFO_THUMB_ERROR;
                }
            }
            else{
            	// A null or recycled thumbnail gets the same THUMB_ERROR as one that is too large.
            	LAST_ERROR = WeiboInfo.BLOG_INFO_THUMB_ERROR;
            }
        }else{
        	// A null or empty path reports IMAGE_IS_NULL, the same code as a path whose file is
        	// missing.
        	LAST_ERROR = WeiboInfo.BLOG_INFO_IMAGE_IS_NULL;
        }
        return ret;
    }
    /**
     * Returns a new bitmap whose longer side is at most 150 px, or null for a null or recycled
     * input. For example, 800x400 gives a scale of 0.1875, which yields 150x75. Smaller images are
     * copied as mutable ARGB_8888.
     */
    public Bitmap makeYiXinSendThumb(final Bitmap bmp){
    	Bitmap ret = null;
    	if(bmp != null && !bmp.isRecycled()){
    		int maxSize = 150;
    		int w = bmp.getWidth();
        	int h = bmp.getHeight();
        	int max = w >= h? w: h;
        	if(max > maxSize){
        		// Float division is needed here; 150 / 800 in int arithmetic would give a scale of
        		// 0.
        		float scale = maxSize / (float)max;
        		int x = 0;
        		int y = 0;
        		Matrix m = new Matrix();
        		m.setScale(scale, scale);
        		// The whole source from (0,0) is scaled by the matrix, with filtering enabled for
        		// smoother downsampling.
        		ret = Bitmap.createBitmap(bmp, x, y, w, h, m, true);
        	}else{
        		// Copying returns a separate bitmap, so the caller can recycle the result and the
        		// input independently.
        		ret = bmp.copy(Bitmap.Config.ARGB_8888, true);
        	}
    	}
    	return ret;
    }
}
