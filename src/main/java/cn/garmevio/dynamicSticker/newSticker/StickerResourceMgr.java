/*
 * Turns the sticker resources from VideoStickerResMgr2 into tab pages (StickerLabelInfo, each
 * holding a list of StickerInfo) for the sticker picker and the sticker manager. loadData uses the
 * server groups when there are any. Otherwise it falls back to local resources, split into a HOT
 * page and a face-shape page. loadDataBusiness puts everything on one HOT page, and
 * loadDataManager builds plain pages of downloaded stickers. Every picker item goes through
 * getStickerInfo, which works out a style (0 ready, 1 needs download, 5 new) and the lock and
 * limit flags. Loading a picker list also calls markResFlag on the red-dot manager, so it has side
 * effects.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.garmevio.dynamicSticker.MyItemInfo;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr2;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerGroupResRedDotMrg2;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.resource.VideoStickerResRedDotMgr2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.utils.FileUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import my.zaldeZo.R;

public class StickerResourceMgr {

	@Retention(RetentionPolicy.SOURCE)
	public @interface StickerType {
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface StickerStep {
	}

	/**
	 * 普通模式
	 */
	public static final int CHANNEL_NORMAL = 1;
	/**
	 * 商业版本的
	 */
	public static final int CHANNEL_BUSINESS = 2;

	@Retention(RetentionPolicy.SOURCE)
	public @interface CHANNEL {
	}


	/**
	 * 视频贴纸
	 */
	public static final int STICKER_VIDEO = 1;
	/**
	 * gif贴纸
	 */
	public static final int STICKER_GIF = 2;
	/**
	 * 美妆贴纸
	 */
	public static final int STICKER_MAKEUP = 4;


	/**
	 * 功能全部显示
	 */
	public static final int STEP_NORMAL = 1;

	/**
	 * 按照协议方式显示功能
	 */
	public static final int STEP_PROTOCOL = 2;
	/**
	 * 是否显示贴纸管理按钮
	 */
	public static boolean SHOW_STICKER_MANAGER_BTN = true;

	/**
	 * 根据类型获取已下载贴纸的数据，type = 2 时返回空列表，只有 type = 1 时取 GIF 贴纸
	 *
	 * @param context
	 * @param isBusiness
	 * @param type
	 * @param groupIds
	 * @return
	 */
	public static ArrayList<StickerLabelInfo> loadDataManager(Context context, boolean isBusiness, int type, int... groupIds) {
		// Only mType 2 matters below. Type 4, type 8 and any unmatched value all end as non-GIF;
		// for example, type 8 gives mType 1 and so isGifMode false.
		int mType = 1;
		switch (type) {
			case 1:
				mType = 2;
				break;
			case 2:
				return new ArrayList<>();
			case 4:
				mType = 4;
				break;
			case 8:
				mType = 1;
				break;
			default:
				break;
		}

		boolean isGifMode = false;
		if (mType == 2) {
			isGifMode = true;
		}
		// The arguments are (boolean, boolean, int[]), so this resolves to the other overload,
		// where the GIF flag comes before isBusiness.
		return loadDataManager(context, isGifMode, isBusiness, groupIds);
	}

	/**
	 * 获取首页的贴纸列表
	 *
	 * @param context
	 * @param isBusiness 是否商业版本
	 * @param isGifMode  true：GIF
	 * @param type
	 * @param step
	 * @param groupId
	 * @return
	 */
	public static ArrayList<StickerLabelInfo> loadData(Context context, boolean isBusiness, boolean isGifMode, @StickerType int type, @StickerStep int step, int... groupId) {
		System.currentTimeMillis();

		ArrayList<StickerLabelInfo> stickerLabelInfos = new ArrayList<>();

		ArrayList<StickerInfo> shapeInfos = null;
		ArrayList<StickerInfo> normalInfos = null;
		boolean isShowHideGroup = false;
		// isShowHideGroup stays false in every branch, so hidden groups are never requested.
		// STEP_NORMAL also drops the caller's group filter so that all groups load.
		if (step == STEP_NORMAL) {
			isShowHideGroup = false;
			groupId = null;
		} else if (step == STEP_PROTOCOL) {
			isShowHideGroup = false;
		}


		ArrayList<VideoStickerGroupRes> groups = VideoStickerResMgr2.getInstance().GetGroupResArr(context, isBusiness, isGifMode, isShowHideGroup, groupId);//组资源
		// One lookup map is built across all groups, so a sticker id listed in several groups maps
		// to a single shared StickerInfo. Flags set later on that object reflect the last group
		// visited.
		SparseArray<StickerInfo> infos = getStickerInfoSparseArray(context, groups);
		if (groups != null && groups.size() > 0) {

			for (VideoStickerGroupRes group : groups) {
				if (group != null) {
					ArrayList<StickerInfo> stickerInfos = null;
					if (group.m_group != null && group.m_group.size() > 0) {
						stickerInfos = new ArrayList<>();
						ArrayList<Integer> list = null;
						for (VideoStickerRes res : group.m_group) {
							if (res != null) {

								StickerInfo info = hasStickerInfo(infos, res.m_id);
								if (info != null) {
									info.mHasMusic = false;

									// Music is flagged only for STICKER_VIDEO callers, even when
									// the resource has music.
									if (res.m_has_music && type == STICKER_VIDEO) {
										info.mHasMusic = true;
									}

									boolean hasDownload = true;


									// Style 1 means not downloaded, giving progress 0. Styles 0
									// and 5 give 100, and any other style keeps its current
									// progress.
									if (info.getStyle() == 1) {
										hasDownload = false;

										info.mProgress = 0;
									} else if (info.getStyle() == 0) {
										info.mProgress = 100;
									} else if (info.getStyle() == 5) {
										info.mProgress = 100;
									}

									// A set red-dot mark on a downloaded sticker is hidden and
									// queued for markResFlag. A sticker that still needs a
									// download keeps showing its dot.
									boolean showRedDot = VideoStickerResRedDotMgr2.getInstance().hasMarkFlag(context, info.mId);
									if (hasDownload && showRedDot) {
										showRedDot = false;

										if (list == null) {
											list = new ArrayList<Integer>();
										}

										list.add(info.mId);
									}
									info.mShowRedPoint = showRedDot;

									stickerInfos.add(info);
								}

							}
						}

						// The marks are flushed once per group, after the List<Integer> is copied
						// into the int[] the manager takes.
						if (list != null && list.size() > 0) {
							int[] ids = new int[list.size()];
							int len = list.size();
							for (int i = 0; i < len; i++) {
								ids[i] = list.get(i);
							}

							VideoStickerResRedDotMgr2.getInstance().markResFlag(context, ids);
						}
					}


					// A group whose stickers were all null or missing from the map produces no
					// page.
					if (stickerInfos != null && stickerInfos.size() > 0) {
						StickerLabelInfo info = new StickerLabelInfo();
						info.mGroupId = group.m_id;
						info.mLabelName = group.m_name;
						info.mDatas = stickerInfos;

						info.isShowRedPoint = VideoStickerGroupResRedDotMrg2.getInstance().hasMarkFlag(context, info.mGroupId);

						// The page type comes from the name. "HOT" in any case, such as "hot",
						// gives 1. The exact name 脸型 gives 4 with a white point, and anything else
						// gives 2.
						if (info.mLabelName != null && info.mLabelName.toUpperCase().equals("HOT")) {
							info.mType = 1;
						} else if (info.mLabelName != null && info.mLabelName.equals("脸型")) {
							info.mType = 4;
							info.isShowWhitePoint = true;
						} else {
							info.mType = 2;
						}
						stickerLabelInfos.add(info);
					}
				}
			}
			// In this branch the manager page is appended even if no group page was added.
			if (SHOW_STICKER_MANAGER_BTN) {
				StickerLabelInfo manager = new StickerLabelInfo();
				manager.mType = 3;
				manager.mLabelName = context.getString(R.string.sticker_pager_manager);
				stickerLabelInfos.add(manager);
			}


		} else {
			// With no groups, local resources are split by m_is_shape_compose into the normal
			// (HOT) and shape (脸型) pages.
			shapeInfos = new ArrayList<>();

			ArrayList<VideoStickerRes> stickerInfos = null;
			VideoStickerResMgr2 videoStickerResMgr2 = VideoStickerResMgr2.getInstance();
			stickerInfos = videoStickerResMgr2.GetLocalResArr(isGifMode, isBusiness);//本地资源
			if (stickerInfos != null && stickerInfos.size() > 0) {
				normalInfos = new ArrayList<>();
				for (VideoStickerRes res : stickerInfos) {
					if (res != null) {
						StickerInfo info = getStickerInfo(context, res);
						if (info != null) {
							info.mHasMusic = false;

							if (res.m_has_music && type == STICKER_VIDEO) {
								info.mHasMusic = true;
							}


							boolean hasDownload = true;

							if (info.getStyle() == 1) {
								hasDownload = false;

								info.mProgress = 0;
							} else if (info.getStyle() == 0) {
								info.mProgress = 100;
							} else if (info.getStyle() == 5) {
								info.mProgress = 100;
							}


							boolean showRedDot = VideoStickerResRedDotMgr2.getInstance().hasMarkFlag(context, info.mId);
							if (hasDownload && showRedDot) {
								showRedDot = false;
								// Here each sticker is marked on its own, unlike the per-group
								// batch above.
								VideoStickerResRedDotMgr2.getInstance().markResFlag(context, info.mId);
							}
							info.mShowRedPoint = showRedDot;


							if (res.m_is_shape_compose) {
								shapeInfos.add(info);
							} else {
								normalInfos.add(info);
							}
						}

					}
				}
			} else {
				// The HOT page is still added below, but with null mDatas when no local resources
				// exist.
				normalInfos = null;
				shapeInfos = null;
			}

			StickerLabelInfo normal = new StickerLabelInfo();
			normal.mGroupId = 1;
			normal.mType = 1;
			normal.mLabelName = "HOT";
			normal.mDatas = normalInfos;
			stickerLabelInfos.add(0, normal);

			if (shapeInfos != null && shapeInfos.size() > 0) {
				StickerLabelInfo shape = new StickerLabelInfo();
				shape.mGroupId = 2;
				shape.mType = 4;
				shape.mLabelName = "脸型";
				shape.mDatas = shapeInfos;
				stickerLabelInfos.add(shape);
			}

			if (SHOW_STICKER_MANAGER_BTN) {
				StickerLabelInfo manager = new StickerLabelInfo();
				manager.mType = 3;
				manager.mLabelName = context.getString(R.string.sticker_pager_manager);
				stickerLabelInfos.add(manager);
			}


		}
		return stickerLabelInfos;
	}

	/**
	 * 获取商业版本首页的贴纸列表
	 *
	 * @return
	 */
	public static ArrayList<StickerLabelInfo> loadDataBusiness(Context context, boolean isGifMode, @StickerType int type, int... resId) {
		ArrayList<StickerLabelInfo> stickerLabelInfos = new ArrayList<>();
		ArrayList<VideoStickerRes> stickerResDownLoaded = new ArrayList<>();
		// When the caller gives no ids, every resource id from GetResArr is used, in list order.
		ArrayList<VideoStickerRes> allRes = VideoStickerResMgr2.getInstance().GetResArr(context, true);
		if (allRes != null && allRes.size() > 0) {

			if (resId == null || resId.length == 0) {
				resId = new int[allRes.size()];
				int len = allRes.size();
				for (int i = 0; i < len; i++) {
					resId[i] = allRes.get(i).m_id;
				}
			}
			stickerResDownLoaded.addAll(VideoStickerResMgr2.BuildGroupRes(resId, allRes, isGifMode));
		}

		ArrayList<StickerInfo> stickerInfos = new ArrayList<>();
		for (VideoStickerRes res : stickerResDownLoaded) {
			if (res != null) {
				StickerInfo stickerInfo = getStickerInfo(context, res);
				if (stickerInfo != null) {
					stickerInfo.mHasMusic = false;

					if (res.m_has_music && type == STICKER_VIDEO) {
						stickerInfo.mHasMusic = true;
					}

					// There is no style-1 branch here, so a sticker that still needs a download
					// keeps StickerInfo's default mProgress. No red-dot marks are read or set
					// either.
					if (stickerInfo.getStyle() == 0) {
						stickerInfo.mProgress = 100;
					} else if (stickerInfo.getStyle() == 5) {
						stickerInfo.mProgress = 100;
					}
					stickerInfos.add(stickerInfo);
				}
			}
		}

		StickerLabelInfo normal = new StickerLabelInfo();
		normal.mGroupId = 1;
		normal.mType = 1;
		normal.mLabelName = "HOT";
		normal.mDatas = stickerInfos;
		// The HOT page is added even when stickerInfos is empty.
		stickerLabelInfos.add(normal);

		if (SHOW_STICKER_MANAGER_BTN) {
			StickerLabelInfo manager = new StickerLabelInfo();
			manager.mType = 3;
			manager.mLabelName = context.getString(R.string.sticker_pager_manager);
			stickerLabelInfos.add(manager);
		}

		return stickerLabelInfos;
	}

	/**
	 * 获取已经下载的贴纸的数据
	 *
	 * @param context
	 * @param isGifMode
	 * @param isBusiness
	 * @param groupIds
	 * @return
	 */
	public static ArrayList<StickerLabelInfo> loadDataManager(Context context, boolean isGifMode, boolean isBusiness, int... groupIds) {
		ArrayList<StickerLabelInfo> stickerLabelInfos = new ArrayList<>();

		// Items built here skip getStickerInfo, so they carry only id, name, thumb and the
		// resource, with no style, progress, lock or limit. Every non-null group yields a page,
		// even an empty one.
		ArrayList<VideoStickerGroupRes> groups = VideoStickerResMgr2.getInstance().GetDownloadGroupResArr(context, isGifMode, true, isBusiness, groupIds);
		if (groups != null && groups.size() > 0) {

			for (VideoStickerGroupRes group : groups) {
				if (group != null) {
					ArrayList<StickerInfo> stickerInfos = new ArrayList<>();

					if (group.m_group != null && group.m_group.size() > 0) {

						for (VideoStickerRes res : group.m_group) {

							StickerInfo info = new StickerInfo();
							info.mId = res.m_id;
							info.m_name = res.m_name;
							info.m_thumb = res.m_thumb;
							info.m_ex = res;

							stickerInfos.add(info);

						}
					}

					StickerLabelInfo info = new StickerLabelInfo();
					info.mGroupId = group.m_id;
					info.mLabelName = group.m_name;
					info.mDatas = stickerInfos;
					info.isShowWhitePoint = false;
					info.isShowRedPoint = false;
					info.mType = 2;
					stickerLabelInfos.add(info);
				}
			}
		} else {

			// This fallback matches loadData's, but all pages use mType 2 with both points off,
			// and the shape list is created only on its first shape sticker.
			ArrayList<StickerInfo> normalInfos = null;
			ArrayList<StickerInfo> shapeInfos = null;

			ArrayList<VideoStickerRes> stickerInfos = null;
			VideoStickerResMgr2 videoStickerResMgr2 = VideoStickerResMgr2.getInstance();
			stickerInfos = videoStickerResMgr2.GetLocalResArr(isGifMode, isBusiness);

			if (stickerInfos != null && stickerInfos.size() > 0) {
				normalInfos = new ArrayList<>();


				for (VideoStickerRes res : stickerInfos) {

					StickerInfo info = new StickerInfo();
					info.mId = res.m_id;
					info.m_name = res.m_name;
					info.m_thumb = res.m_thumb;
					info.m_ex = res;


					if (res.m_is_shape_compose) {
						if (shapeInfos == null) {
							shapeInfos = new ArrayList<>();
						}
						shapeInfos.add(info);
					} else {
						normalInfos.add(info);
					}
				}

			} else {
				normalInfos = null;
			}

			StickerLabelInfo normal = new StickerLabelInfo();
			normal.mGroupId = 1;
			normal.mLabelName = "HOT";
			normal.mDatas = normalInfos;
			normal.isShowRedPoint = false;
			normal.isShowWhitePoint = false;
			normal.mType = 2;
			stickerLabelInfos.add(normal);

			if (shapeInfos != null && shapeInfos.size() > 0) {
				StickerLabelInfo shape = new StickerLabelInfo();
				shape.mGroupId = 2;
				shape.mLabelName = "脸型";
				shape.mDatas = shapeInfos;
				shape.isShowRedPoint = false;
				shape.isShowWhitePoint = false;
				shape.mType = 2;
				stickerLabelInfos.add(shape);
			}


		}

		// The first page starts selected, whichever branch built the list.
		if (stickerLabelInfos.size() > 0) {
			stickerLabelInfos.get(0).isSelected = true;
		}
		return stickerLabelInfos;
	}


	/**
	 * 将贴纸信息放入到sparseArray中
	 *
	 * @param context
	 * @param src
	 * @return
	 */
	public static SparseArray<StickerInfo> getStickerInfoSparseArray(Context context, ArrayList<VideoStickerGroupRes> src) {
		// Null is returned for a null or empty input, and hasStickerInfo accepts that null.
		// indexOfKey keeps the first StickerInfo built for an id and skips later duplicates.
		SparseArray<StickerInfo> dst = null;
		StickerInfo info;


		if (src != null && src.size() > 0) {
			dst = new SparseArray<>();
			for (VideoStickerGroupRes group : src) {
				if (group != null && group.m_group != null && group.m_group.size() > 0) {
					for (VideoStickerRes res : group.m_group) {
						if (res != null) {
							if (dst.indexOfKey(res.m_id) < 0) {
								info = getStickerInfo(context, res);
								dst.put(res.m_id, info);
							}
						}
					}
				}
			}
		}
		return dst;
	}

	/**
	 * A sticker as the camera's sticker gallery lists it (StickerGalleryLayout): getStickerInfo's
	 * download state (to download, new, ready), lock and limit, with the sticker as its m_ex.
	 */
	public static MyItemInfo getItemInfo(Context context, VideoStickerRes res) {
		StickerInfo sticker = getStickerInfo(context, res);
		if (sticker == null) {
			return null;
		}
		MyItemInfo info = new MyItemInfo();
		info.m_uri = sticker.mId;
		info.m_name = sticker.m_name;
		info.m_logo = sticker.m_thumb;
		info.m_ex = res;
		// Style 1 maps to NEED_DOWNLOAD and 5 maps to NEW. Style 0, and anything else, maps to
		// NORMAL.
		info.m_style = sticker.getStyle() == 1 ? FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD : sticker.getStyle() == 5 ? FastDynamicListV2.ItemInfo.Style.NEW : FastDynamicListV2.ItemInfo.Style.NORMAL;
		info.m_isLock = sticker.isLock();
		info.mIsLimit = sticker.isLimit();
		return info;
	}

	/**
	 * Style comes from m_type. Type 4 gives 1. Type 2 gives 0 when m_res_path exists as a file,
	 * otherwise 1, since both remaining branches set 1. Any other type, including local type 1,
	 * gives 0. IsNewRes then overrides the style with 5.
	 */
	private static StickerInfo getStickerInfo(Context context, VideoStickerRes res) {
		StickerInfo info = null;
		if (res != null) {
			info = new StickerInfo();
			info.mId = res.m_id;
			info.m_name = res.m_name;
			info.m_ex = res;

			info.mIsLocalRes = res.m_type == 1;

			// m_thumb wins even if empty; url_thumb is used only when m_thumb is null and
			// url_thumb is non-empty.
			if (res.m_thumb != null) {
				info.m_thumb = res.m_thumb;
			} else if (!TextUtils.isEmpty(res.url_thumb)) {
				info.m_thumb = res.url_thumb;
			}


			if (res.m_type == 4) {
				info.setStyle(1);
			} else if (res.m_type == 2) {
				if (FileUtil.isFileExists(res.m_res_path)) {
					info.setStyle(0);
				} else if (!TextUtils.isEmpty(res.m_res_path) && !TextUtils.isEmpty(res.m_res_name)) {
					info.setStyle(1);
				} else {
					info.setStyle(1);
				}
			} else {
				info.setStyle(0);
			}


			if (VideoStickerResMgr2.getInstance().IsNewRes(info.mId)) {
				info.setStyle(5);
			}

			{
				// Only the first LockRes with a matching id is checked. The lock applies only
				// while the style is still 1, so a new (5) or ready sticker is never locked. It
				// also needs a non-zero m_shareType and a set "videoface_unlock_id_<id>" tag.
				ArrayList<LockRes> lockResArr = LockResMgr2.getInstance().getVideoFaceLockArr();
				if (lockResArr != null) {
					for (LockRes lockRes : lockResArr) {
						if (lockRes != null) {
							if (lockRes.m_id == info.mId) {
								if (info.getStyle() == 1) {
									if (lockRes.m_shareType != 0) {
										if (TagMgr.CheckTag(context, "videoface_unlock_id_" + lockRes.m_id)) {
											info.mLockRes = lockRes;
											info.setIsLock(true);
										}
									}
								}
								break;
							}
						}
					}
				}
			}

			{
				// The limit follows the lock rules: first matching id only, style 1, isLimit set,
				// and the same unlock tag key.
				if (LimitResMgr.m_videoFaceLimitArr != null) {
					for (LimitRes limitRes : LimitResMgr.m_videoFaceLimitArr) {
						if (limitRes != null) {

							if (limitRes.m_id == info.mId) {
								if (info.getStyle() == 1) {
									if (limitRes.isLimit) {
										if (TagMgr.CheckTag(context, "videoface_unlock_id_" + limitRes.m_id)) {
											info.mLimitRes = limitRes;
											info.setIsLimit(true);
										}

									}
								}
								break;
							}
						}
					}
				}
			}


		}
		return info;
	}

	/**
	 * Null is returned for a null or empty map or a missing key.
	 */
	private static StickerInfo hasStickerInfo(SparseArray<StickerInfo> src, int key) {
		StickerInfo stickerInfo = null;

		if (src != null && src.size() > 0) {
			stickerInfo = src.get(key);
		}
		return stickerInfo;
	}


	/**
	 * This is a linear scan in page order that returns the first match. With loadData's shared
	 * instances, that match is the same object found on every page.
	 */
	public static StickerInfo hasItemStickerInfo(ArrayList<StickerLabelInfo> src, int resId) {
		if (src != null && src.size() > 0) {
			for (StickerLabelInfo info : src) {
				if (info != null && info.mDatas != null && info.mDatas.size() > 0) {
					for (StickerInfo sticker : info.mDatas) {
						if (sticker != null) {
							if (sticker.mId == resId) {
								return sticker;
							}
						}
					}
				}
			}
		}
		return null;
	}
}
