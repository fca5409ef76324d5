package cn.garmevio.DomobWall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.wall.core.DService;

/**
 * Stand-in for the Domob offer wall's view (over the SDK's stand-in {@link DService}): it lists the
 * service's offers, one line each, under a close button, and tells its listener what it got.
 */
public class DViewManager
{
	public interface GetDataListener
	{
		void onFailReceiveData(DService.ErrorCode errorCode, String errorContent);

		void onSuccessReceiveData(int newAdNum);

		void onCloseWall();
	}

	private final Context mContext;
	private GetDataListener mListener;
	private ViewGroup mFrame;

	public DViewManager(Context context, DService service)
	{
		mContext = context;
	}

	public void setAddViewListener(GetDataListener listener)
	{
		mListener = listener;
	}

	public void showWall(ViewGroup frame)
	{
		mFrame = frame;
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(LinearLayout.VERTICAL);
		TextView close = new TextView(mContext);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mListener.onCloseWall();
			}
		});
		list.addView(close);
		for(String offer : DService.offers)
		{
			TextView line = new TextView(mContext);
			line.setText(offer);
			list.addView(line);
		}
		frame.addView(list);
		if(DService.offers.isEmpty())
		{
			mListener.onFailReceiveData(DService.ErrorCode.NO_FILL, "no offers");
		}
		else
		{
			mListener.onSuccessReceiveData(DService.offers.size());
		}
	}

	public void ClearAll()
	{
		if(mFrame != null)
		{
			mFrame.removeAllViews();
		}
	}
}
