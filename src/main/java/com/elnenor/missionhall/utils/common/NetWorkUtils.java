package com.elnenor.missionhall.utils.common;

/**
 * The mall's network check (isNetworkAvailable) under the name that the mission hall uses.
 */
public class NetWorkUtils extends com.elnenor.beautymall.utils.NetWorkUtils {
}
