package cn.garmevio.photoview;

/**
 * Told the photo's new zoom (1 is the fitted size) each time the user or setScale changes it.
 */
public interface OnScaleChangedListener
{
	void onScaleChanged(float newScale);
}
