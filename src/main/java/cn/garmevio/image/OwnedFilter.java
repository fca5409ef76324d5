/*
 * DefaultFilter that keeps a reference to its FilterChainRenderer and builds its program through
 * createProgram2 rather than the inherited path.
 */
package cn.garmevio.image;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

class OwnedFilter extends DefaultFilter {

    final FilterChainRenderer owner;

    OwnedFilter(FilterChainRenderer owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected int createProgram(Context context) {
        return super.createProgram2(context);
    }
}
