/*
 * A DefaultFilter that keeps its BeautifyRenderer and builds its program with the base class's
 * createProgram2.
 */
package cn.garmevio.filterBeautify.gl;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

class RenderFilter extends DefaultFilter
{
	final BeautifyRenderer renderer;
	RenderFilter(BeautifyRenderer renderer, Context context)
	{
		super(context);
		this.renderer = renderer;
	}

	@Override
	protected int createProgram(Context context)
	{
		return super.createProgram2(context);
	}
}
