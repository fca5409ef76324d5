/*
 * The wildcard return type lets an implementation hand out a list of any ISoundRes subtype.
 */
package com.elnenor.gl.filter.data.sticker;

import java.util.ArrayList;

/**
 * 贴纸的音效列表
 */
public interface IStickerSound
{
	ArrayList<? extends ISoundRes> getSounds();
}
