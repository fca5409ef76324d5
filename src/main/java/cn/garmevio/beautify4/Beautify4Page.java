package cn.garmevio.beautify4;

import java.util.HashMap;

/**
 * The beautify page. Only what the files in the build use of it stands here so far: the photos
 * that it has marked (by path), which the album shows marked.
 */
public class Beautify4Page
{
	public static final HashMap<String, Boolean> markedPaths = new HashMap<>();
}
