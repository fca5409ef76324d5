/*
 * Keeps an in-memory registry of decoration groups and their decorates in static fields. The
 * registry is loaded from decorates.xml in the businessdecor folder when the class is first used
 * and is written back by saveDecorates. A decorate belongs to the group whose id equals its
 * classify, and every change that can alter a group's order re-sorts it through
 * Configure.sortResources. Deleted ids are kept in a "|"-terminated string that is saved with the
 * groups, so isDecorateDeleted can recognise them later.
 */
package cn.garmevio.Business;

import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateGroup;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.Utils;

import org.xmlpull.v1.XmlPullParser;

public class ActDecorateResource
{
	/**
	 * Groups stay in insertion order; each group's decorates list is kept sorted.
	 */
	protected static ArrayList<DecorateGroup> mDecorates = new ArrayList<DecorateGroup>();
	/**
	 * Holds each deleted id followed by "|", e.g. "12|34|"; searches add a leading "|" so the
	 * first entry can match too.
	 */
	protected static String mDelDecorateIds = "";
	protected static final String mDecoratesFile = "decorates.xml";
	/**
	 * Set only once a read completes; saveDecorates refuses to write while it is false, so the
	 * file is not overwritten before its contents have been loaded.
	 */
	private static boolean sReadedDecorate = false;

	/**
	 * Loads the file when the class loads. On failure the error is printed, the groups parsed so
	 * far stay, and sReadedDecorate remains false.
	 */
	static
	{
		try
		{
			readDecorates();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Escapes text so it can be written safely into an XML attribute
	private static String escapeXml(Object value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Returns false without writing when storage is missing, the registry is empty, the file has
	 * not been read, the folder cannot be created or the write throws. Only restype 1 decorates
	 * are written, with dynamic fixed at 1 and an empty pic for a null image, and the whole file
	 * is replaced.
	 */
	public static boolean saveDecorates()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null && mDecorates.size() != 0 && sReadedDecorate)
		{
			String strFile = sdcard.getAbsolutePath() + "/zaldeZo/appdata/businessdecor";
			File file = new File(strFile);
			if(file.exists() || file.mkdirs())
			{
				strFile += "/" + mDecoratesFile;
				StringBuffer strXml = new StringBuffer();
				strXml.append("<decorates>\n");
				DecorateGroup group;
				int len = mDecorates.size();
				for(int i = 0; i < len; ++i)
				{
					group = mDecorates.get(i);
					strXml.append("\t<group id=\"" + group.id + "\" available=\"" + group.available + "\" name=\"" + escapeXml(group.name) + "\" classify=\"" + group.classify + "\">\n");
					DecorateInfo decorate;
					int size = group.decorates.size();
					for(int j = 0; j < size; ++j)
					{
						decorate = group.decorates.get(j);
						if(decorate.restype == 1)
						{
							strXml.append("\t\t<decorate id=\"" + decorate.id + "\" type=\"" + decorate.type + "\" dynamic=\"1" + "\" order=\"" + decorate.order + "\" thumb=\"" + escapeXml(decorate.thumb) + "\" pic=\"" + escapeXml(decorate.image == null ? "" : decorate.image) + "\"/>\n");
						}
					}
					strXml.append("\t</group>\n");
				}
				strXml.append("\t<del_ids>" + mDelDecorateIds + "</del_ids>");
				strXml.append("</decorates>");
				
				// getBytes uses the platform's default charset.
				byte[] bytes = strXml.toString().getBytes();
				try
				{
					FileOutputStream fos = new FileOutputStream(strFile);
					try
					{
						fos.write(bytes);
						fos.flush();
					}
					finally
					{
						fos.close();
					}
					return true;
				}
				catch(Exception ex)
				{
					
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Reads decorates.xml from the businessdecor folder at most once. It returns quietly when
	 * storage or the folder is missing, leaving sReadedDecorate false so a later call retries. Parse
	 * and number errors propagate to the caller.
	 */
	public static void readDecorates() throws Exception 
	{
		// Ids already in the registry are collected first, so file entries with the same id are
		// skipped; an empty registry gives an empty array.
		if(!sReadedDecorate) {
			File sdcard = Environment.getExternalStorageDirectory();
			if(sdcard != null) {
				String folderPath = sdcard.getAbsolutePath() + "/zaldeZo/appdata/businessdecor";
				File file = new File(folderPath);
				if(file.exists()) {
					String strDecoratesXml = folderPath + "/decorates.xml";
					// ids of the decorates already loaded, so they are not added twice
					int[] idArr = null;
					DecorateGroup group = null;
					if(mDecorates != null) {
						int count = 0;
						int len = mDecorates.size();
						for(int i = 0; i < len; ++i) {
							group = mDecorates.get(i);
							if(group != null) {
								count += group.decorates.size();
							}
						}
						idArr = new int[count];
						int k = 0;
						DecorateInfo decInfo;
						for(int i = 0; i < len; ++i) {
							group = mDecorates.get(i);
							if(group != null) {
								count = group.decorates.size();
								for(int j = 0; j < count; ++j) {
									decInfo = group.decorates.get(j);
									idArr[k++] = decInfo.id;
								}
							}
						}
					}
					
					if(new File(strDecoratesXml).exists()) {
						FileInputStream instream = new FileInputStream(strDecoratesXml);
						String decorateName, decorateId, decorateClassify, decorateOrder, decorateType, decorateTimeNum;
						InputStreamReader inputreader = new InputStreamReader(instream);
						try {
						XmlPullParser xmlPullParser = Xml.newPullParser();
						xmlPullParser.setInput(inputreader);
						int eventCode = xmlPullParser.getEventType();
						String tagName = "";
			
						while(eventCode != XmlPullParser.END_DOCUMENT) {
							switch(eventCode) {
								case XmlPullParser.START_TAG: {
									tagName = xmlPullParser.getName();
									if(tagName.equals("group")) {
										decorateId = xmlPullParser.getAttributeValue(null, "id");
										decorateClassify = xmlPullParser.getAttributeValue(null, "classify");
										decorateName = xmlPullParser.getAttributeValue(null, "name");
										decorateType = xmlPullParser.getAttributeValue(null, "available");
										group = new DecorateGroup();
										if(decorateId != null) {
											group.id = Integer.parseInt(decorateId);
										}
										if(decorateClassify != null) {
											group.classify = Integer.parseInt(decorateClassify);
										}
										if(decorateName != null) {
											group.name = decorateName;
										}
										if(decorateType != null) {
											group.available = Integer.parseInt(decorateType);
										}
										// Keeps the stored instance that is returned, so when the
										// group already exists the following decorate tags go into
										// it and not into the new object.
										group = addDecorateGroup(group);
									}else if(tagName.equals("decorate") && group != null) {
										decorateId = xmlPullParser.getAttributeValue(null, "id");
										decorateOrder = xmlPullParser.getAttributeValue(null, "order");
										decorateTimeNum = xmlPullParser.getAttributeValue(null, "thumb");
										decorateType = xmlPullParser.getAttributeValue(null, "type");
										String dynamic = xmlPullParser.getAttributeValue(null, "pic");
			
										DecorateInfo info = new DecorateInfo();
										info.restype = 1;
										// A decorate takes the enclosing group's id as its
										// classify, which is the key that addDecorate and
										// getDecorate use to find groups.
										info.classify = group.id;
										if(decorateId != null) {
											info.id = Integer.parseInt(decorateId);
										}
										if(decorateOrder != null) {
											info.order = Integer.parseInt(decorateOrder);
										}
			
										if(decorateTimeNum != null) {
											info.thumb = decorateTimeNum;
										}
										if(dynamic != null) {
											info.image = dynamic;
										}
										if(decorateType != null) {
											info.type = Integer.parseInt(decorateType);
										}
										// Ids are compared only with those loaded before this
										// read, so repeated ids inside the file itself are all
										// added.
										if(Utils.arraySearch(idArr, info.id) < 0) {
											group.decorates.add(info);
										}
									}else if(tagName.equals("del_ids")) {
										// nextText reads the element's text and leaves the parser
										// on the del_ids end tag.
										mDelDecorateIds = xmlPullParser.nextText();
										if(mDelDecorateIds == null) {
											mDelDecorateIds = "";
										}
									}
								}break;
							}
							eventCode = xmlPullParser.next();
						}
						} finally {
						inputreader.close();
						instream.close();
						}
					}
			
					// Also runs when the folder exists but the file does not, so existing groups
					// are sorted and the read still counts as done.
					int len = mDecorates.size();
					for(int i = 0; i < len; ++i) {
						group = mDecorates.get(i);
						if(group != null) {
							Configure.sortResources(group.decorates);
						}
					}
					sReadedDecorate = true;
				}
			}
		}
	}

	/**
	 * Matches on id only. An existing group keeps its decorates and takes the new available,
	 * classify, name and type; the stored group is returned in both cases, and null is returned
	 * for a null argument.
	 */
	public static DecorateGroup addDecorateGroup(DecorateGroup group){
		DecorateGroup exGroup = null;
		if(group != null) {
			int len = mDecorates.size();
			for(int i = 0; i < len; ++i) {
				exGroup = mDecorates.get(i);
				if(group.id == exGroup.id) {
					break;
				}else {
					exGroup = null;
				}
			}

			if(exGroup != null) {
				exGroup.available = group.available;
				exGroup.classify = group.classify;
				exGroup.id = group.id;
				exGroup.name = group.name;
				exGroup.type = group.type;
			}else {
				mDecorates.add(group);
				exGroup = group;
			}
		}
		return exGroup;
	}

	/**
	 * Returns the number of groups, not decorates. Every stored entry with the same id is replaced
	 * by info; if there is none, info is appended. If no group has an id equal to info.classify,
	 * nothing is stored.
	 */
	public static int addDecorate(DecorateInfo info) {
		DecorateGroup group = null;
		int len = mDecorates.size();
		int i;
		for(i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group.id == info.classify) {
				break;
			}else {
				group = null;
			}
		}
		if(group != null) {
			DecorateInfo temp;
			len = group.decorates.size();
			boolean exist = false;
			for(i = 0; i < len; ++i) {
				temp = group.decorates.get(i);
				if(temp.id == info.id) {
					group.decorates.set(i, info);
					exist = true;
				}
			}
			if(!exist) {
				group.decorates.add(info);
			}
			Configure.sortResources(group.decorates);
		}
		return mDecorates.size();
	}

	/**
	 * Copies only order onto the first decorate with the same id in the matching group and then
	 * re-sorts; other fields and unknown ids are ignored.
	 */
	public static void setDecorateInfo(DecorateInfo info) {
		DecorateGroup group = null;
		int len = mDecorates.size();
		int i;
		for(i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group.id == info.classify) {
				break;
			}else {
				group = null;
			}
		}
		if(group != null) {
			DecorateInfo temp;
			len = group.decorates.size();
			for(i = 0; i < len; ++i) {
				temp = group.decorates.get(i);
				if(temp.id == info.id) {
					temp.order = info.order;
					Configure.sortResources(group.decorates);
					return;
				}
			}
		}
	}

	/**
	 * Removes only the first match and returns at once, so the shifted indexes are never read. An
	 * id is recorded only once: with "12|" stored, 12 adds nothing while 1 appends "1|", because
	 * "|12|" does not contain "|1|".
	 */
	public static void delDecorate(int id) {
		DecorateGroup group;
		DecorateInfo info;
		int len = mDecorates.size();
		int size;
		for(int i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group != null) {
				size = group.decorates.size();
				for(int j = 0; j < size; ++j) {
					info = group.decorates.get(j);
					if(info.id == id) {
						group.decorates.remove(j);
						if(mDelDecorateIds != null && !("|" + mDelDecorateIds).contains("|" + info.id + "|")) {
							mDelDecorateIds += info.id + "|";
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * The new array holds the same group objects, so changing a group through it changes the
	 * registry.
	 */
	public static DecorateGroup[] getDecorateGroups() {
		int len = mDecorates.size();
		DecorateGroup[] group = new DecorateGroup[len];
		for(int i = 0; i < len; ++i) {
			group[i] = mDecorates.get(i);
		}
		return group;
	}

	public static DecorateGroup getDecorateGroup(int groupId) {
		DecorateGroup group = null;
		int len = mDecorates.size();
		for(int i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group.id == groupId) {
				return group;
			}else {
				group = null;
			}
		}
		return group;
	}

	/**
	 * The filter is compared with group ids, and a null filter takes every group. Decorates come
	 * out group by group in stored order, and an empty result is null.
	 */
	public static DecorateInfo[] getDecorates(int[] filter) {
		ArrayList<DecorateInfo> temp_array = new ArrayList<DecorateInfo>();
		DecorateGroup group;
		int len = mDecorates.size();
		int size;
		for(int i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(filter == null || Utils.arraySearch(filter, group.id) >= 0) {
				size = group.decorates.size();
				for(int j = 0; j < size; ++j) {
					temp_array.add(group.decorates.get(j));
				}
			}
		}
		DecorateInfo[] array = null;
		if(temp_array.size() > 0) {
			len = temp_array.size();
			array = new DecorateInfo[len];
			for(int i = 0; i < len; ++i) {
				array[i] = temp_array.get(i);
			}
		}
		return array;
	}

	/**
	 * Looks only in the group whose id equals classify.
	 */
	public static DecorateInfo getDecorate(int id, int classify) {
		DecorateGroup group = null;
		int len = mDecorates.size();
		int i;
		for(i = 0; i < len; ++i){
			group = mDecorates.get(i);
			if(group.id == classify) {
				break;
			}else {
				group = null;
			}
		}
		if(group != null) {
			DecorateInfo temp;
			len = group.decorates.size();
			for(i = 0; i < len; ++i) {
				temp = group.decorates.get(i);
				if(temp.id == id) {
					return temp;
				}
			}
		}
		return null;
	}

	/**
	 * Searches every group and returns the first decorate with this id.
	 */
	public static DecorateInfo getDecorate(int id) {
		DecorateGroup group;
		DecorateInfo info;
		int len = mDecorates.size();
		int size;
		for(int i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group != null) {
				size = group.decorates.size();
				for(int j = 0; j < size; ++j) {
					info = group.decorates.get(j);
					if(info.id == id) {
						return info;
					}
				}
			}
		}
		return null;
	}

	public static void clearInvalidDecorates() {
		DecorateGroup group;
		DecorateInfo info;
		int len = mDecorates.size();
		for(int i = 0; i < len; ++i) {
			group = mDecorates.get(i);
			if(group != null) {
				for(int j = 0; j < group.decorates.size(); ++j){
					info = group.decorates.get(j);
					if(!info.isAvailable()) {
						group.decorates.remove(j);
						// Steps back after a removal so the element that moved into slot j is also
						// checked: removing B from A, B, C puts C at index 1, which is examined
						// next.
						--j;
					}
				}
			}
		}
	}

	/**
	 * Matches the whole id, as one "|"-separated entry of the deleted-id list.
	 */
	public static boolean isDecorateDeleted(int id) {
		// With "12|34|" stored, id 34 finds "|34|" in "|12|34|", but id 4 finds no "|4|".
		boolean b = false;

		if(("|" + mDelDecorateIds).contains("|" + id + "|")) {
			b = true;
		}
		return b;
	}
}
