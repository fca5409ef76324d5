/*
 * Animator holder base whose subclasses all report AddType.pre unless they override getAddType.
 */
package cn.garmevio.share;

import cn.garmevio.framework.AnimatorHolder;

public abstract class ShareAnimatorPage extends AnimatorHolder {


    @Override
    public AnimatorHolder.AddType getAddType() {
        return AnimatorHolder.AddType.pre;
    }
}
