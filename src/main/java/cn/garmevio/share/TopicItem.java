package cn.garmevio.share;

/**
 * Holder for a share topic. Description is set only by the three-argument constructor and is read
 * only by toString.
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
}
