package com.elnenor.hzbeautycommonlib.permission;

import cn.garmevio.framework2.permission.IPermission;

/**
 * The permission callback of the beauty modules: the same as the app's IPermission (result,
 * tip dialog with IOk, settings dialog with ICancelOk), under the name that they use.
 */
public interface IHZPermission extends IPermission {
}
