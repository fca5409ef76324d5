/*
 * Hosts a full-screen TransitionPage, fed with the template passed in as "musicTemplate". Both the
 * back key and the page's confirm callback lead to launchPreview, which reopens PreViewActivity
 * with the page's current data and finishes this activity, so the preview always comes back
 * through a new instance.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.elnenor.musictemplate.previewEdit.base.BaseActivity;
import com.elnenor.musictemplate.previewEdit.view.transition.TransitionPage;

import java.util.HashMap;

public class TransitionActivity extends BaseActivity
{
    private TransitionPage transitionPage;

    @Override
    public void initView()
    {
        transitionPage = new TransitionPage(this);
        transitionPage.setTransitionPageCallBack(new TransitionPageBridge(this));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(transitionPage, params);
    }

    @Override
    public void initData(Intent intent)
    {
        // The page takes a map, so the serialized template is wrapped under the same key; a
        // missing extra stores null.
        HashMap<String, Object> musicInfo = new HashMap<>();
        musicInfo.put("musicTemplate", intent.getSerializableExtra("musicTemplate"));
        transitionPage.setMusicData(musicInfo);
    }

    @Override
    public void refreshData(Intent intent)
    {

    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void release()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed: it returns to the preview with the page's data instead of just closing
        // this page.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            launchPreview();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void launchPreview()
    {
        Intent intent = new Intent(TransitionActivity.this, PreViewActivity.class);
        intent.putExtra("musicTemplate", transitionPage.getData());
        startActivity(intent);
        finish();
        // overridePendingTransition(0, 0) makes the switch with no animation.
        overridePendingTransition(0, 0);
    }
}
