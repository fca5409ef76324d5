/*
 * Sits between the AD64 view and AD64Model. It forwards model callbacks to the view, shows the
 * wait UI before each asynchronous request, and sends results on to the site. setImage decodes the
 * photo and starts the face check. Changing a preset fires a tracking request and re-renders. onOk
 * saves the current bitmap to a temp path and passes it to the site. onClear resets the face data
 * and releases the model.
 */
package cn.garmevio.ad64;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.ad64.imp.IAD64Model;
import cn.garmevio.ad64.imp.IAD64Presenter;
import cn.garmevio.ad64.imp.IAD64UI;
import cn.garmevio.ad64.site.AD64PageSite;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

public class AD64Presenter implements IAD64Presenter {
    private IAD64UI m_ad64ui;
    private Context m_context;
    private IAD64Model m_model;
    private AD64PageSite m_site;

    public AD64Presenter(Context context, BaseSite site, IAD64UI ui) {
        m_context = context;
        m_site = (AD64PageSite)site;
        m_ad64ui = ui;
        init();
    }

    private void init() {
        // These callbacks run on whatever thread built the model, here the thread running this
        // constructor.
        IAD64Model.ThreadCallBack cb =new IAD64Model.ThreadCallBack() {
            @Override
            public void finishFaceCheck() {
                m_ad64ui.finishFaceCheck();
            }

            @Override
            public void finishMakeEffect(Bitmap bmp) {
                m_ad64ui.updateBmp(bmp);
            }
        };
        m_model = new AD64Model(m_context);
        m_model.setThreadCallBack(cb);
    }

    @Override
    public void setImage(Object object) {
        // The original bitmap is shown right away. The face check finishes later through
        // finishFaceCheck.
        m_ad64ui.ShowWaitUI();
        m_model.setImage(object);
        m_ad64ui.setImage(m_model.getOrgBmp());
        m_model.faceckeck();
    }

    @Override
    public void sendADEffectMsg() {
        m_ad64ui.ShowWaitUI();
        m_model.makeAD64Effect();
    }

    @Override
    public void changeADEffect(int index) {
        // Choosing the already active preset does nothing, so a repeated tap neither re-renders
        // nor sends a tracking request.
        if(m_model.getCurEffectIndex() != index) {
            // Each of the three preset indexes sends its own tracking request. Any other index
            // sends none but is still passed to the model.
            switch (index) {
                case 0:
                    Utils.UrlTrigger(m_context,"http://track.example/cav/fe0a01a3d9/0070202970/?url=https://images.example/images/blank.gif");
                    break;
                case 1:
                    Utils.UrlTrigger(m_context,"http://track.example/cav/fe0a01a3d9/0070203081/?url=https://images.example/images/blank.gif");
                    break;
                case 2:
                    Utils.UrlTrigger(m_context,"http://track.example/cav/fe0a01a3d9/0070203073/?url=https://images.example/images/blank.gif");
                    break;
            }
            m_ad64ui.ShowWaitUI();
            m_model.changeEffectIndex(index);
        }
    }

    @Override
    public Bitmap getOrgBmp() {
        return m_model.getOrgBmp();
    }

    @Override
    public Bitmap getCurBmp() {
        return m_model.getCurBmp();
    }

    @Override
    public void changeProgress(int value) {
        m_model.changeProgress(value);
    }

    @Override
    public int getCurIndexProgress() {
        return m_model.getCurProgressValue();
    }

    @Override
    public int getCurEffectIndex() {
        return m_model.getCurEffectIndex();
    }

    @Override
    public void onOk() {
        // -1 means no preset was chosen, so only the prompt is shown and nothing is saved.
        if(m_model.getCurEffectIndex() == - 1) {
            m_ad64ui.ShowChooseTips();
        } else {
            Utils.UrlTrigger(m_context,"http://track.example/cav/fe0a01a3d9/0070202937/?url=https://images.example/images/blank.gif");
            HashMap<String, Object> params = new HashMap<>();

            String path = FileCacheMgr.GetLinePath();
            Bitmap bmp = m_model.getCurBmp();

            // If saving fails, the params go to the site without an "img" entry.
            if(Utils.SaveTempImg(bmp, path)) {
                params.put("img", path);
            }

            m_site.onSave(m_context, params);
        }
    }

    @Override
    public void onBack() {
        m_site.onBack(m_context);
    }

    @Override
    public void onClear() {
        // The face data is reset before the model drops its bitmaps and quits its worker thread.
        FaceDataV2.ResetData();
        m_model.Clear();
    }
}
