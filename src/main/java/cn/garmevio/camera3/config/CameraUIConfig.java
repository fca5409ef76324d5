package cn.garmevio.camera3.config;

/**
 * The camera's UI state that the sticker list follows: the selected sticker type (video or GIF)
 * and the preview's ratio.
 */
public class CameraUIConfig
{
	private int selectedType;
	private float previewRatio;

	public CameraUIConfig(int selectedType, float previewRatio)
	{
		this.selectedType = selectedType;
		this.previewRatio = previewRatio;
	}

	public int GetSelectedType()
	{
		return selectedType;
	}

	public float GetPreviewRatio()
	{
		return previewRatio;
	}
}
