package cn.garmevio.camera3;

import android.content.Context;

import java.util.List;

/**
 * The page of the older camera (CameraPage, CameraPageGL) as its camera modes
 * (cameraconfig.ModeAbstract and its kinds) see it: a mode shows and hides the page's widgets
 * through it and hands it its finished pictures.
 */
public interface IMode
{
	Context getAppContext();

	void pageSetPreViewMast();

	void pageShowFlashVisibility(int visibility);

	void pageHideFocusView();

	void pageShowCameraTips();

	void pageSetVoiceGuideVisibility(int visibility);

	void pageSetVoiceGuideState(int mode);

	void pageShowZoomLayout();

	void pageRemoveZoombar();

	void pageSetZoombarVisibility(int visibility);

	void pageSetCameraBtnIcon(int cameraMode);

	void pageShowRemainingNumWidget();

	void pageUpdataRemainingNumWidget(int remainNum);

	void pageRemoveRemainingNumWidget();

	void pageContinueToTakePicture();

	void pagePuzzleTakePictureOne(String picPath);

	void pageShowPuzzleLayout();

	void pageAdjustZoomPostion();

	void pageStartPuzzle(List<String> puzzleArray);

	void pageRemovePuzzleLayout();

	void pageSetPuzzleVisibility(int visibility);

	void pageSetNumCountVisibility(int visibility);

	void pageOnLomoFinish(List<String> lomoArray);

	void pageSetTopBgForceTranspant();

	void pageResetTopBgTranspant();

	void pageOnTakePictureFinish(String picPath);
}
