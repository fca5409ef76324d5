/*
 * Listens on EventBus2 for event type 10242 and maps its first argument to a result code for the
 * owner's listener: -3 gives 0, -2 gives 2, 0 gives 1, and any other value reports nothing. A null
 * or empty argument array is reported as 2. Each branch checks the owner's listener for null
 * first, so an unset listener drops the result.
 */
package cn.garmevio.blogcore;

import cn.garmevio.framework.EventBus2;

class ActionResultListener implements EventBus2.Listener
{
    final WeiXinBlog owner;

    ActionResultListener(WeiXinBlog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, Object[] args)
    {
        if (type == 10242)
        {
            if (args != null && args.length > 0)
            {
                // args[0] must be a boxed Integer, or this cast throws ClassCastException.
                int wxsr = (int) args[0];
                switch (wxsr)
                {
                    case -3:
                        if (owner.listener != null)
                        {
                            owner.listener.onShareResult(0);
                        }
                        break;

                    case -2:
                        if (owner.listener != null)
                        {
                            owner.listener.onShareResult(2);
                        }
                        break;

                    case 0:
                        if (owner.listener != null)
                        {
                            owner.listener.onShareResult(1);
                        }
                        break;

                    default:
                        break;
                }
            }
            else
            {
                if (owner.listener != null)
                {
                    owner.listener.onShareResult(2);
                }
            }
        }
    }
}
