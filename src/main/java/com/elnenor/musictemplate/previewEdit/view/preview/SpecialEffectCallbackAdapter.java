/*
 * Relays change events from the effect view to the bottom panel's text editor, which refreshes its
 * selection.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class SpecialEffectCallbackAdapter implements SpecialEffectViewWrap.WrapCallback
{

    final PreViewLayout layout;

    SpecialEffectCallbackAdapter(PreViewLayout preViewLayout)
    {
        layout = preViewLayout;
    }


    @Override
    public void onChanged()
    {
        layout.bottomLayout.editTextLayout.refreshSelection();
    }

}
