/*
 * Camera render view that plugs in RenderFilterManager as its render manager. Each call to
 * getRenderInfo returns a fresh RenderInfo holding the mirror flag and, when a user is logged in,
 * that user's id and tokens.
 */
package cn.garmevio.gldraw2;

import android.content.Context;
import android.util.AttributeSet;

import cn.garmevio.utils.LoginSession;

import com.elnenor.render.CameraRenderView;
import com.elnenor.render.RenderInfo;
import com.elnenor.render.RenderManager;

/**
 * 描述：自定义CameraRenderView
 */
public class MyCameraRenderView extends CameraRenderView
{
	/**
	 * Only the boolean constructor sets this; the other constructors leave it false.
	 */
	private boolean mirrored;

	public MyCameraRenderView(Context context)
	{
		super(context);
	}

	public MyCameraRenderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyCameraRenderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyCameraRenderView(Context context, boolean m)
	{
		super(context);
		mirrored = m;
	}

	@Override
	public RenderManager createRenderManager(Context context)
	{
		return new RenderFilterManager(context);
	}

	@Override
	public RenderInfo getRenderInfo()
	{
		RenderInfo info = new RenderInfo();
		info.mirror = mirrored;

		LoginSession.UserInfo session = LoginSession.getUserInfo();
		// Without a session or user id, the credential fields keep RenderInfo's defaults.
		if(session != null && session.userId != null) {
			info.userId = session.userId;
			info.accessToken = session.accessToken;
			info.refreshToken = session.refreshToken;
		}

		return info;
	}
}
