/*
 * Builds model2 ResourceItem and ResourceGroup2 entries from video and live sticker resources. The
 * item builders copy sticker fields and choose a type code from the sticker type and whether its
 * resource file exists. They then adjust that code from the shared lock and limit lists and a new
 * flag. The group builders copy group fields and pick a column count from the group name, while a
 * shared set ensures each LockRes is URL-decoded at most once.
 */
package cn.garmevio.camera3.model;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BlurResMgr;
import cn.garmevio.resource.LightResMgr;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LiveVideoStickerGroupRes;
import cn.garmevio.resource.LiveVideoStickerRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupConfig;
import cn.garmevio.resource.TextResMgr;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;

import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class StickerItemFactory
{
	/**
	 * Weak keys let discarded LockRes objects drop out, and the synchronized wrapper allows shared
	 * use. add returns false for an entry already present, which is what prevents a second decode.
	 */
	private static final Set<LockRes> s_decodedLocks = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<LockRes, Boolean>()));

	public static ArrayList<ResourceItem> createStickerItems(ResourceGroup2 group)
	{
		ArrayList<ResourceItem> items = new ArrayList<>();
		// Returns one empty ResourceItem per id, to be filled later. A null group or null ids gives
		// an empty list.
		if(group != null && group.ids != null)
		{
			int i = group.ids.length;
			while(i > 0)
			{
				items.add(new ResourceItem());
				i--;
			}
		}
		return items;
	}

	/**
	 * Only the array length is used, so ids {5, 9, 5} give three empty items; null gives an empty
	 * list.
	 */
	public static ArrayList<ResourceItem> createStickerItemsFromIds(int[] ids)
	{
		ArrayList<ResourceItem> items = new ArrayList<>();
		if(ids != null)
		{
			int i = ids.length;
			while(i > 0)
			{
				items.add(new ResourceItem());
				i--;
			}
		}
		return items;
	}

	/**
	 * Returns null for a null sticker. When self is true the item gets type 64 at once, skipping
	 * the type switch and the lock, limit and new-flag checks.
	 */
	public static ResourceItem createStickerItem(Context context, VideoStickerRes sticker, boolean self)
	{
		if(sticker != null)
		{
			ResourceItem item = new ResourceItem();

			// Each source field goes into the model2 field on the left, for example m_has_music
			// into favorite and m_isMakeUp into downloaded. extra keeps the whole sticker.
			item.id = sticker.m_id;
			item.path = sticker.m_name;
			item.favorite = sticker.m_has_music;
			item.url = sticker.m_show_type;
			item.isNew = sticker.m_is_shape_compose;
			item.downloaded = sticker.m_isMakeUp;
			item.extra = sticker;
			item.tags = sticker.getRatios();

			// A loaded thumb takes precedence over the thumb URL; with neither present, data stays
			// unset.
			if(sticker.m_thumb != null)
			{
				item.data = sticker.m_thumb;
			}
			else if(!TextUtils.isEmpty(sticker.url_thumb))
			{
				item.data = sticker.url_thumb;
			}

			if(self)
			{
				item.type = 64;
				return item;
			}

			// Type 4 maps to 2, and any type other than 2 or 4 maps to 64. Type 2 maps to 32 when
			// m_res_path names an existing file and to 2 in both remaining branches. For example,
			// m_type 2 with a missing file gives 2.
			switch( sticker.m_type )
			{
			case 4:
				item.type = 2;
				break;
			case 2:
				if ( !TextUtils.isEmpty(sticker.m_res_path) && new File(sticker.m_res_path).exists() ) {
					item.type = 32;
				}
				else if ( !TextUtils.isEmpty(sticker.m_res_path) && !TextUtils.isEmpty(sticker.m_res_name) ) {
					item.type = 2;
				}
				else {
					item.type = 2;
				}
				break;
			default:
				item.type = 64;
			}

			// Read before the scans but applied last, so a new flag overrides any lock or limit
			// type.
			boolean downloaded = VideoStickerResMgr.getInstance().hasNewFlag(context, item.id);
			boolean locked = false;
			boolean limited = false;
			ArrayList<LockRes> locks = MakeupConfig.getInstance().getLockResList();
			ArrayList<LimitRes> limits = LimitResMgr.limitList;

			if(locks != null)
			{
				Iterator<LockRes> it = locks.iterator();
				// Null entries are skipped with continue, and the loop ends through break once the
				// iterator is exhausted.
				while(true)
				{
					if(it.hasNext())
					{
						LockRes res = it.next();
						if(res == null)
						{
							continue;
						}
						// A lock matches only the item's own id, only while the type is still 2,
						// and only with a nonzero share type. It is recorded when the per-id
						// unlock preference is true, for example key videoface_unlock_id_37 for id
						// 37.
						if(res.m_id == item.id && item.type == 2 && res.m_shareType != 0)
						{
							boolean unlocked = PreferenceUtils.getBoolean(context, (Object) ("videoface_unlock_id_" + res.m_id));
							if(unlocked) {
								item.lock = res;
								locked = true;
							}
						}
						// Percent-encoded m_showContent is decoded in place once for every lock entry,
						// not just the matching one. This changes the shared list, and content
						// that fails to decode is kept as it was.
						if(!TextUtils.isEmpty(res.m_showContent) && res.m_showContent.contains("%") && s_decodedLocks.add(res))
						{
							try
							{
								res.m_showContent = URLDecoder.decode(res.m_showContent, "UTF-8");
							}
							catch(Throwable ignored)
							{
							}
						}
					}
					else
					{
						break;
					}
				}
			}

			// Limits use the same rule as locks but test isLimit instead of share type: matching
			// id, type 2 and the unlock preference true.
			if( limits != null ) {
				for( LimitRes res : limits ) {
					if( res != null && res.m_id == item.id && res.isLimit ) {
						if( item.type == 2 ) {
							if( PreferenceUtils.getBoolean(context, (Object) ("videoface_unlock_id_" + res.m_id)) ) {
								item.limit = res;
								limited = true;
							}
						}
					}
				}
			}

			// Limit gives 16; otherwise a lock gives 8 and hides the item. A new flag then
			// overwrites either with 1, so a locked, new sticker ends as type 1 with hidden still
			// true.
			if( limited ) {
				item.type = 16;
			}
			else if( locked ) {
				item.type = 8;
				item.hidden = true;
			}

			if( downloaded ) {
				item.type = 1;
			}

			return( item );
		}

		return( null );
	}

	/**
	 * group must not be null. Its id goes into count, its sticker id array is shared by reference
	 * in ids, and m_isHide goes into visible.
	 */
	public static ResourceGroup2 createGroupItem(Context context, VideoStickerGroupRes group)
	{
		ResourceGroup2 item = new ResourceGroup2();

		item.count = group.m_id;
		item.name = group.m_name;
		item.ids = group.m_stickerIDArr;
		item.visible = group.m_isHide;
		item.loading = TextResMgr.getInstance().hasNewFlag(context, group.m_id);

		// HOT in any letter case gives 2 columns and the exact literal below gives 16. Any other
		// name, including null, gives 4.
		if(item.name != null && item.name.toUpperCase().equals("HOT"))
		{
			item.columns = 2;
		}
		else if(item.name != null && item.name.equals("脸型"))
		{
			item.columns = 16;
		}
		else
		{
			item.columns = 4;
		}

		return item;
	}

	/**
	 * Live counterpart of createStickerItem with the same type and lock rules. It copies no url or
	 * tags, and it reads the new flag from LightResMgr.
	 */
	public static ResourceItem createLiveStickerItem(Context context, LiveVideoStickerRes data, boolean self)
	{
		if(data != null)
		{
			ResourceItem item = new ResourceItem();

			item.id = data.m_id;
			item.path = data.m_name;
			item.favorite = data.m_has_music;
			item.isNew = data.m_is_shape_compose;
			item.downloaded = data.m_isMakeUp;
			item.extra = data;

			if(data.m_thumb != null)
			{
				item.data = data.m_thumb;
			}
			else if(!TextUtils.isEmpty(data.url_thumb))
			{
				item.data = data.url_thumb;
			}

			if(self)
			{
				item.type = 64;
				return item;
			}

			switch( data.m_type ) {
			case 4:
				item.type = 2;
				break;
			case 2:
				if ( !TextUtils.isEmpty(data.m_res_path) && new File(data.m_res_path).exists() ) {
					item.type = 32;
				}
				else if ( !TextUtils.isEmpty(data.m_res_path) && !TextUtils.isEmpty(data.m_res_name) ) {
					item.type = 2;
				}
				else {
					item.type = 2;
				}
				break;
			default:
				item.type = 64;
			}

			boolean downloaded = LightResMgr.getInstance().hasNewFlag(context, item.id);
			boolean locked = false;
			boolean limited = false;
			ArrayList<LockRes> locks = MakeupConfig.getInstance().getLockResList();
			ArrayList<LimitRes> limits = LimitResMgr.limitList;

			if(locks != null)
			{
				Iterator<LockRes> it = locks.iterator();
				while(true)
				{
					if(it.hasNext())
					{
						LockRes res = it.next();
						if(res == null)
						{
							continue;
						}
						if(res.m_id == item.id && item.type == 2 && res.m_shareType != 0)
						{
							boolean unlocked = PreferenceUtils.getBoolean(context, (Object) ("videoface_unlock_id_" + res.m_id));
							if(unlocked) {
								item.lock = res;
								locked = true;
							}
						}
						// Shares s_decodedLocks with createStickerItem, so an entry decoded by
						// either builder is not decoded again.
						if(!TextUtils.isEmpty(res.m_showContent) && res.m_showContent.contains("%") && s_decodedLocks.add(res))
						{
							try
							{
								res.m_showContent = URLDecoder.decode(res.m_showContent, "UTF-8");
							}
							catch(Throwable ignored)
							{

							}
						}
					}
					else
					{
						break;
					}
				}
			}

			if( limits != null ) {
				for( LimitRes res : limits ) {
					if( res != null && res.m_id == item.id && res.isLimit ) {
						if( item.type == 2 ) {
							if( PreferenceUtils.getBoolean(context, (Object) ("videoface_unlock_id_" + res.m_id)) ) {
								item.limit = res;
								limited = true;
							}
						}
					}
				}
			}

			if( limited ) {
				item.type = 16;
			}
			else if( locked ) {
				item.type = 8;
				item.hidden = true;
			}

			if( downloaded ) {
				item.type = 1;
			}

			return( item );
		}

		return( null );
	}

	/**
	 * Live counterpart of createGroupItem with the same column rule. data must not be null, and
	 * the new flag comes from BlurResMgr.
	 */
	public static ResourceGroup2 createLiveGroupItem(Context context, LiveVideoStickerGroupRes data)
	{
		ResourceGroup2 group = new ResourceGroup2();

		group.count = data.m_id;
		group.name = data.m_name;
		group.ids = data.m_stickerIDArr;
		group.visible = data.m_isHide;
		group.loading = BlurResMgr.getInstance().hasNewFlag(context, data.m_id);

		if(group.name != null && group.name.toUpperCase().equals("HOT"))
		{
			group.columns = 2;
		}
		else if(group.name != null && group.name.equals("脸型"))
		{
			group.columns = 16;
		}
		else
		{
			group.columns = 4;
		}

		return group;
	}
}
