package cn.garmevio.cameraconfig;

import android.content.Context;

import java.util.ArrayList;

/**
 * The older camera page's modes under their older name (the camera types that CameraFactory makes
 * from a Context): each keeps its settings under its class's name and takes maxNum pictures (-1: no
 * limit) before it hands them on; while more are to come, the page shows how many are left and
 * shoots again. ModeFactory hands the type that it makes the page (iMode).
 */
public abstract class BaseCamera extends ModeAbstract
{
	protected final Context context;
	public int maxNum = 1;
	protected final ArrayList<String> pictures = new ArrayList<>();

	protected BaseCamera(Context context)
	{
		super(null, null);
		this.context = context;
		prefName = getClass().getSimpleName();
	}

	@Override
	public void initPreferences()
	{
		sharedPreferences = context.getSharedPreferences("camera_mode", Context.MODE_PRIVATE);
	}

	public void setMaxNum(int maxNum)
	{
		this.maxNum = maxNum;
	}

	public boolean isShowTips()
	{
		return showTips;
	}

	public boolean isShowPuzzleBar()
	{
		return false;
	}

	@Override
	public void initView()
	{
		super.initView();
		if(maxNum > 1)
		{
			iMode.pageShowRemainingNumWidget();
			iMode.pageUpdataRemainingNumWidget(maxNum - pictures.size());
		}
	}

	@Override
	public void onTakePictureSuccsed(String picPath)
	{
		super.onTakePictureSuccsed(picPath);
		pictures.add(picPath);
		if(maxNum > 0 && pictures.size() >= maxNum)
		{
			onTakeFinish();
			return;
		}
		if(maxNum > 1)
		{
			iMode.pageUpdataRemainingNumWidget(maxNum - pictures.size());
		}
		iMode.pageContinueToTakePicture();
	}

	@Override
	public boolean isLastPicture()
	{
		return maxNum > 0 && pictures.size() + 1 >= maxNum;
	}

	@Override
	public void onClear()
	{
		super.onClear();
		pictures.clear();
		if(maxNum > 1)
		{
			iMode.pageRemoveRemainingNumWidget();
		}
	}
}
