package cn.garmevio.share;

/**
 * Holder for a share topic: its title, its description (the older post frame's topics keep their
 * link there) and its URL.
 */
public class TopicItem
{
	private String topic;
	private String description;
	private String url;

	public TopicItem()
	{
	}

	public String getUrl()
	{
		return url;
	}

	public String getTopic()
	{
		return topic;
	}

	@Override
	public String toString()
	{
		return "TopicItem [topic=" + topic + ", description=" + description
				+ "]";
	}

	public TopicItem(String topic,String description,String url)
	{
		super();
		this.topic = topic;
		this.description = description;
		this.url = url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setTopic(String topic)
	{
		this.topic = topic;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
