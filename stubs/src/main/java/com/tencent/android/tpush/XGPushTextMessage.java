package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (not served): a pass-through message, as XGPushBaseReceiver hands it to the
 * app's receiver. The app's receivers read none of its contents, so it holds none.
 */
public class XGPushTextMessage
{
}
