package com.elnenor.hzbeautycommonlib.permission;

import cn.garmevio.framework2.permission.PermissionFactory;

/**
 * The app's PermissionFactory under the name that the beauty modules use.
 */
public class HZPermissionFactory extends PermissionFactory {
}
