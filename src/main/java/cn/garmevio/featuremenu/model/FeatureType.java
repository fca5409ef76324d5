package cn.garmevio.featuremenu.model;

/**
 * The features of the side menu (and the third-party logins it can switch off). A server entry
 * names its feature by label, the constant's name in any case.
 */
public enum FeatureType
{
	RATEUS,
	CUSTOMBEAUTY,
	CLOUDALBUM,
	HELPANDFEEDBACK,
	APPRECOMENDATION,
	GENERALSETTING,
	LIVESHOW,
	CHANGETHEMESKIN,
	BEAUTYMALL,
	CHAT,
	ABOUT,
	COMMENT,
	TASKHALL,
	SHAREWITHFRIENDS,
	MYCREDIT,
	WALLET,
	MM_MOBILE,
	SINA_LOGIN,
	WECHAT_LOGIN;

	/**
	 * The type a label names, or null for a label that names none.
	 */
	public static FeatureType fromLabel(String label)
	{
		if(label == null)
		{
			return null;
		}
		for(FeatureType type : values())
		{
			if(type.name().equalsIgnoreCase(label.trim()))
			{
				return type;
			}
		}
		return null;
	}
}
