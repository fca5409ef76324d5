package cn.garmevio.camera3.ui.preview;

/**
 * Hears of SaveAnimView's save animation (the view keeps one in its listener field).
 */
interface SaveAnimListener
{
}
