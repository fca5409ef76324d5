package com.velrivex.common.permission;

import java.util.List;

/**
 * The answer to a PermissionUtil request: every permission granted, or the ones refused.
 */
public interface OnPermissionResult {
	void onGranted();

	void onDenied(List<String> deniedPermissions);
}
