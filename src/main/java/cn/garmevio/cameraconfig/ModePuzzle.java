package cn.garmevio.cameraconfig;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.camera3.IMode;

/**
 * The older camera page's puzzle mode: up to MAX pictures, shot or picked from the album, shown
 * in the page's puzzle strip (CameraPuzzle), then handed on together as one puzzle.
 */
public class ModePuzzle extends ModeAbstract
{
	public static final int MAX = 8;

	private final ArrayList<String> mPictures = new ArrayList<>();

	public ModePuzzle(IMode iMode)
	{
		super(iMode, "mode_puzzle");
	}

	@Override
	public void setDataBySelf()
	{
		ratio = 1;
	}

	@Override
	public void initView()
	{
		super.initView();
		iMode.pageShowPuzzleLayout();
	}

	@Override
	public void onShowView()
	{
		super.onShowView();
		iMode.pageSetPuzzleVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onHideView()
	{
		super.onHideView();
		iMode.pageSetPuzzleVisibility(android.view.View.INVISIBLE);
	}

	/** A shot goes into the strip, which hears of it (addComplete) as of a picked one. */
	@Override
	public void onTakePictureSuccsed(String picPath)
	{
		super.onTakePictureSuccsed(picPath);
		iMode.pagePuzzleTakePictureOne(picPath);
	}

	public void addComplete(String path)
	{
		if(!mPictures.contains(path))
		{
			mPictures.add(path);
		}
	}

	public void addAllPicutres(List<String> paths)
	{
		for(String p : paths)
		{
			addComplete(p);
		}
	}

	public void deleteOnePicture(String path)
	{
		mPictures.remove(path);
	}

	public boolean isTakePuzzleFinish()
	{
		return mPictures.size() >= MAX;
	}

	@Override
	public void onTakeFinish()
	{
		iMode.pageStartPuzzle(new ArrayList<>(mPictures));
	}

	@Override
	public void onClear()
	{
		super.onClear();
		mPictures.clear();
		iMode.pageRemovePuzzleLayout();
	}

	@Override
	public boolean isLastPicture()
	{
		return false;
	}
}
