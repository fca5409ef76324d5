package cn.garmevio.resource;

/**
 * A material given out in limited number: whether it is limited, the number left (mRealLimit, "0"
 * when none is) and what the page says about it.
 */
public class LimitRes extends BaseRes
{
	public boolean isLimit;
	public boolean isLimitEnd;
	public String mRealLimit = "0";
	public Object mLimitThumb;
	public String mLimitExplainTitle;
	public String mLimitExplainContent;
	public String mLimitExplainEndText;
	public String mLimitExplainEndTextLink;
	public String mLimitExplainEndGoWebButtonText;
	/** The explanation's picture: its file once kept, else null (then mLimitExplainThumbUrl). */
	public Object mLimitExplainThumb;
	public String mLimitExplainThumbUrl;
	/** The picture of the remaining free uses. */
	public Object mLimitExplainRemainingThumb;

	public LimitRes()
	{
		super(ResType.LIMIT.GetValue());
	}
}
