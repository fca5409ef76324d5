/*
 * Starts the arc background's skin theme with an ArcBackgroundListener that reports back to
 * MainPage.
 */
package cn.garmevio.home.home4;

class SkinThemeRunnable implements Runnable
{
    final MainPage page;

    SkinThemeRunnable(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.arcBackground.setSkinTheme(new ArcBackgroundListener(this));
    }
}
