/*
 * Group view placed first in each BaseItemContainer; since it extends BaseItem, adapter code must
 * test for BaseGroup before BaseItem, and setState calls its onOpening and onClose.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseGroup extends BaseItem implements ContainerStateListener
{

    public BaseGroup(@NonNull Context context)
    {
        super(context);
    }

    public BaseGroup(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

}
