package cn.garmevio.featuremenu.model;

import java.util.HashMap;

/**
 * One entry of the feature menu: its type, status ("yes" shows it) and its title and description
 * in each language; setLanguageId picks the language that getTitle/getDescription answer in.
 */
public abstract class BaseFeature
{
	public static final int DEFAULT_LANGUAGE = -1;

	private final String label;
	private final FeatureType type;
	private String status = "yes";
	private int languageId = DEFAULT_LANGUAGE;
	private final HashMap<Integer, String> titles = new HashMap<>();
	private final HashMap<Integer, String> descriptions = new HashMap<>();

	public BaseFeature(String label)
	{
		this.label = label;
		this.type = FeatureType.fromLabel(label);
	}

	public BaseFeature(FeatureType type)
	{
		this.type = type;
		this.label = type != null ? type.name() : null;
	}

	/**
	 * Picks the item's icon from the menu's icon set.
	 */
	public abstract void setIconIndex(int index);

	public String getLabel()
	{
		return label;
	}

	public FeatureType getType()
	{
		return type;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setLanguageId(int languageId)
	{
		this.languageId = languageId;
	}

	public void setTitle(int languageId, String title)
	{
		titles.put(languageId, title);
	}

	public void setDescription(int languageId, String description)
	{
		descriptions.put(languageId, description);
	}

	public String getTitle()
	{
		return inLanguage(titles);
	}

	public String getDescription()
	{
		return inLanguage(descriptions);
	}

	private String inLanguage(HashMap<Integer, String> texts)
	{
		String text = texts.get(languageId);
		if(text == null)
		{
			text = texts.get(DEFAULT_LANGUAGE);
		}
		return text != null ? text : "";
	}
}
