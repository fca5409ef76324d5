/*
 * When the zoom reaches the adapter's criticalScale, it asks the adapter to get or load data for
 * the current position.
 */
package cn.garmevio.photoview;

class AdapterScaleListener implements OnScaleChangedListener
{
    final AbsLocalAdapter adapter;

    AdapterScaleListener(AbsLocalAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onScaleChanged(float newScale)
    {
        if(newScale >= adapter.criticalScale)
        {
            adapter.getOrLoadData(adapter.currentPosition, false, true);
        }
    }
}
