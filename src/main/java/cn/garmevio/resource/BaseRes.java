package cn.garmevio.resource;

public class BaseRes
{
    /**
     * The type values are distinct powers of two. Each item holds exactly one of them.
     */
    public static final int TYPE_LOCAL_RES = 1;
    public static final int TYPE_LOCAL_PATH = 2;
    public static final int TYPE_NETWORK_URL = 4;

    public static final int NONE_ID = -1;
    public int m_id = NONE_ID;
    public int m_type = TYPE_LOCAL_RES;
    public Object m_thumb;
    public String m_name;
    public int m_tjId; //打点.

    /**
     * The ResType value of the material, 0 when the subclass gives none.
     */
    public int m_resType;
    public String url_thumb;

    public BaseRes()
    {
    }

    public BaseRes(int resType)
    {
        m_resType = resType;
    }
}
