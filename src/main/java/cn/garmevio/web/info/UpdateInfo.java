package cn.garmevio.web.info;

import cn.garmevio.pocointerfacelibs.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of the app update check (UpdateChecker): the newest version's package key and code,
 * how urgent the update is, and the parts of the update prompt (ImformUpdateView), each with its
 * show flag. In "data" (see BaseResponse): {"ret_code", "ret_msg", "ret_data": {"app": {"key"},
 * "version_code", "update_type" (0 none, 1 proposed, 2 mandatory), "title", "tag", "content"
 * (value: a list of lines), "download_button", "detail_button", "skip_button" ({"show", "value"})}}.
 * The text parsed is kept (getInfoText), so that a saved answer can be parsed again.
 */
public class UpdateInfo extends BaseResponse
{
	public enum UpdateType
	{
		unnecessary, proposedUpdate, mandatoryUpdate
	}

	public static class AppInfo
	{
		public String key;
	}

	public static class Item<T>
	{
		public int show;
		public T value;
	}

	String infoText;
	AppInfo appInfo = new AppInfo();
	int versionCode;
	UpdateType updateType;
	Item<String> title = new Item<>();
	Item<String> tag = new Item<>();
	Item<ArrayList<String>> content = new Item<>();
	Item<String> downloadButton = new Item<>();
	Item<String> detailButton = new Item<>();
	Item<String> skipButton = new Item<>();

	@Override
	public boolean parse(String content)
	{
		infoText = content;
		return super.parse(content);
	}

	@Override
	protected boolean handleData(Object objData) throws Throwable
	{
		JSONObject data = ((JSONObject)objData).getJSONObject("ret_data");
		appInfo.key = data.getJSONObject("app").getString("key");
		versionCode = data.getInt("version_code");
		updateType = UpdateType.values()[data.getInt("update_type")];
		readText(data, "title", title);
		readText(data, "tag", tag);
		readText(data, "download_button", downloadButton);
		readText(data, "detail_button", detailButton);
		readText(data, "skip_button", skipButton);
		JSONObject lines = data.optJSONObject("content");
		content.value = new ArrayList<>();
		if(lines != null)
		{
			content.show = lines.optInt("show");
			JSONArray arr = lines.optJSONArray("value");
			for(int i = 0; arr != null && i < arr.length(); i++)
			{
				content.value.add(arr.getString(i));
			}
		}
		return true;
	}

	private static void readText(JSONObject data, String name, Item<String> item)
	{
		JSONObject obj = data.optJSONObject(name);
		if(obj != null)
		{
			item.show = obj.optInt("show");
			item.value = obj.optString("value", null);
		}
	}

	public String getInfoText()
	{
		return infoText;
	}

	public AppInfo getAppInfo()
	{
		return appInfo;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public UpdateType getUpdateType()
	{
		return updateType;
	}

	public void setUpdateType(UpdateType type)
	{
		updateType = type;
	}

	public Item<String> getTitle()
	{
		return title;
	}

	public Item<String> getTag()
	{
		return tag;
	}

	public Item<ArrayList<String>> getContent()
	{
		return content;
	}

	public Item<String> getDownloadButton()
	{
		return downloadButton;
	}

	public Item<String> getDetailButton()
	{
		return detailButton;
	}

	public Item<String> getSkipButton()
	{
		return skipButton;
	}

	/**
	 * A button of the update tip as its click listeners read it: data is the link that the button
	 * opens (its value).
	 */
	public static class Button
	{
		public String data;

		Button(Item<String> item)
		{
			data = item.value;
		}
	}

	/** The first button of the tip: the details. */
	public Button getFirstButton()
	{
		return new Button(detailButton);
	}

	/** The second button of the tip: the download. */
	public Button getSecondButton()
	{
		return new Button(downloadButton);
	}
}
