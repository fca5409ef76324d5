package cn.garmevio.resource;

public class LockRes extends BaseRes {
    public String m_showContent;
    public Object m_showImg;
    /**
     * m_shareType takes one of the SHARE_TYPE_ values and starts as SHARE_TYPE_NONE.
     */
    public int m_shareType = 0;
    public String m_shareContent;
    public Object m_shareImg;
    public static final int SHARE_TYPE_NONE = 0;
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_MARKET = 2;
    public String url_showImg;
    public String url_shareImg;
    public String m_shareLink;

    public LockRes()
    {
        super(ResType.LOCK.GetValue());
    }
}
