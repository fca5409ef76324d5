package cn.garmevio.mall;

import android.content.Intent;
import android.os.Handler;

import com.elnenor.beautymall.commutils.JumpUtil;

import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;

/**
 * Opens the mall page that a beautymall link names (goodsId, topicId or HomePageIdentify, read by
 * the mall's JumpUtil). BootActivity starts it for links with the beautymall scheme.
 */
public class MallRouterActivity extends BaseFrameworkActivity<BaseActivitySite>
{
	private static final int REQUEST_MALL_PAGE = 0x6d61;

	/**
	 * The route is prepared on the next pass of the message loop, then the frame starts.
	 */
	@Override
	protected void invokeCallback(OnReadyCallback callback)
	{
		new Handler().post(new MallRouterTask(this, callback));
	}

	/**
	 * Starts the pages that the link names; they report back to onActivityResult.
	 */
	void prepareRoute()
	{
		new JumpUtil(getIntent(), this, REQUEST_MALL_PAGE).jump();
	}

	/**
	 * The router closes when the mall page it opened is left.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_MALL_PAGE)
		{
			finish();
		}
	}
}
