/*
 * Carries the user, folder, local photo path and photo URL for an upload; UploadTask fills it and
 * TokenProvider and ServiceHelper turn it into parameters, and handleData parses nothing.
 */
package cn.garmevio.storagesystemlibs;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class PhotoRequest extends BaseResponse {

	public String userId;

	public String accessToken;

	public int folderId;

	public String photoPath;

	public String photoUrl;
	@Override
	protected boolean handleData(Object data) throws Throwable {
		return false;
	}
}
