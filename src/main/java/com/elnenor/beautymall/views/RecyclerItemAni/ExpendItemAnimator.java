package com.elnenor.beautymall.views.RecyclerItemAni;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 列表项展开/收起（局部刷新）时的动画，时长由 setChangeDuration 设定
 */
public class ExpendItemAnimator extends DefaultItemAnimator {
}
