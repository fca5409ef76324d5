/*
 * Runs 150 ms after the emoji panel is hidden: it refreshes the input bar, drops the reply target
 * and resets the hint.
 */
package com.velrivex.common.meetpage.slide;

// 表情面板收起后重置回复对象和输入提示
class HideEmojiTask implements Runnable {

    private final EmojiButtonListener outer;

    HideEmojiTask(EmojiButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.view.refreshInputBar();
        outer.fragment.view.replyTo = null;
        outer.fragment.view.setHint();
    }
}
