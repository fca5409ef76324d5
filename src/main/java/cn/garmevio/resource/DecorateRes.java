package cn.garmevio.resource;

/**
 * A single decoration. It can appear inside a DecorateGroupRes m_group.
 */
public class DecorateRes extends BaseRes
{
    /**
     * 真实资源，根据该资源的类型的来加载
     */
    public Object m_res;
    public String url_res;
}
