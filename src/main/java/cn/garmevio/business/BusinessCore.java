/*
 * Picks one local business resource for a position, shows it through the callback and sends its
 * show statistic. When a refresh interval is set, it reloads cloud data on a worker thread. If
 * nothing was found locally, it retries on the creating thread.
 */
package cn.garmevio.business;

import android.os.Handler;

import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.utils.Utils;

import my.zaldeZo.PocoCamera;

public class BusinessCore
{
    public String m_pos;
    public BusinessRes m_res;
    public Callback m_cb;
    protected boolean m_showTj = false;
    protected boolean m_sendShowTj = false;

    public BusinessCore(String pos, Callback cb)
    {
        m_pos = pos;
        m_cb = cb;

        m_res = BusinessGroupResMgr.GetOneLocalBusinessRes(m_pos);
        if(m_cb != null)
        {
            m_cb.ShowBusiness(m_res);
        }
        m_showTj = true;
        SendShowTj(m_res);

        // Created on the constructing thread, so the retry runs there; Android requires that
        // thread to have a Looper.
        final Handler handler = new Handler();
        if(BusinessGroupResMgr.s_refreshTime != 0)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    BusinessGroupResMgr.InitCloudData2(PocoCamera.main);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // A resource already shown is kept; only an empty first lookup is
                            // retried.
                            if (m_res == null) {
                                m_res = BusinessGroupResMgr.GetOneLocalBusinessRes(m_pos);
                                if (m_res != null) {
                                    if (m_cb != null) {
                                        m_cb.ShowBusiness(m_res);
                                    }
                                    SendShowTj(m_res);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    protected void SendShowTj(BusinessRes res)
    {
        // m_sendShowTj makes this fire at most once per instance. A null resource leaves the flag
        // unset, so the retry can still send. Values starting with http are fired as URLs; others
        // are counted as statistics ids.
        if(!m_sendShowTj && res != null && res.m_showTjUrl != null && res.m_showTjUrl.length() > 0)
        {
            m_sendShowTj = true;
            if(res.m_showTjUrl.startsWith("http"))
            {
                Utils.UrlTrigger(PocoCamera.main, res.m_showTjUrl);
            }
            else
            {
                TongJi2.AddCountById(res.m_showTjUrl);
            }
        }
    }

    public void ClearAll()
    {

    }

    public interface Callback
    {
        public void ShowBusiness(BusinessRes res);
    }
}
