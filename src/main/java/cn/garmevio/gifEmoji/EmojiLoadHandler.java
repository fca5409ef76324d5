package cn.garmevio.gifEmoji;

import java.util.ArrayList;

/**
 * Puts the loaded captions into the caption page's list and ends its loading animation.
 */
class EmojiLoadHandler implements EmojiLoader.EmojiLoadListener {

    final EditPage page;

    EmojiLoadHandler(final EditPage page) {
        this.page = page;
    }

    @Override
    public void onLoaded(ArrayList<EmojiItem> items) {
        if (page.adapter == null) {
            return;
        }
        page.emojis = items;
        ArrayList<TextItem> rows = new ArrayList<>();
        for (EmojiItem item : items) {
            rows.add(new TextItem(item.text));
        }
        page.adapter.setItems(rows);
        page.playLoadingAnimation();
    }
}
