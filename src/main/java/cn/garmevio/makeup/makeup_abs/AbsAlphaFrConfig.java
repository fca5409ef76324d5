/*
 * Layout spacing plus targetLeftMargin, the left margin that expanding AlphaFr items animate
 * toward.
 */
package cn.garmevio.makeup.makeup_abs;

import cn.garmevio.recycleview.ExtendedAdapterSpacing;

public abstract class AbsAlphaFrConfig extends ExtendedAdapterSpacing {
    public boolean enabled = true;
    public int targetLeftMargin;
}
