/*
 * Maps a default flag, a group array and a page type to plain int or String settings.
 */
package cn.garmevio.resource.protocol;

import android.support.annotation.NonNull;

public interface IParam {
	int IsBeta(boolean def);
	String GetResourceGroup(ResourceGroup[] groups);
	int GetPageType(@NonNull PageType type);
}
