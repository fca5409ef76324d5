/*
 * An eye-bag page on the shared eye-beautifying base page that reports its lifecycle to
 * EyesStatManager under a name read from resources. The constructor starts the page and applies a
 * type code, resume ends the page and reports that code, pause logs an event, and destroy logs a
 * click.
 */
package cn.garmevio.eyeBag;

import android.content.Context;

import cn.garmevio.beautifyEyes.page.BeautifyEyesBasePage;
import cn.garmevio.eyes.site.EyesSite;
import cn.garmevio.eyes.stat.EyesStatManager;

public class EyeBagPage extends BeautifyEyesBasePage
{
    /**
     * Field initializers run after the superclass constructor returns but before the constructor
     * body, so pageName is already set when startPage reads it.
     */
    private String pageName = getResources().getString(R.string.eyeBag);

    public EyeBagPage(Context context, EyesSite site)
    {
        super(context, site);

        EyesStatManager.startPage(context, pageName);
        // The same code is passed to reportType in onResume.
        EyesStatManager.applyType(2131823436);
    }

    // Page type of the eye bag page
    @Override
    protected int getPageType()
    {
        return 1;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        EyesStatManager.endPage(getContext(), pageName);
        EyesStatManager.reportType(2131823436);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        EyesStatManager.logEvent(getContext(), pageName);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EyesStatManager.logClick(getContext(), pageName);
    }

}
