package cn.garmevio.gifEmoji;

/**
 * A tapped caption of the list becomes the caption page's text.
 */
class EmojiClickHandler implements TextAdapter.OnTextClickListener {

    final EditPage page;

    EmojiClickHandler(final EditPage page) {
        this.page = page;
    }

    @Override
    public void onTextClick(String content) {
        if (page.editText != null && content != null) {
            page.setText(content);
        }
    }
}
