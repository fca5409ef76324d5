/*
 * Filter that behaves like DefaultFilter except that its program is built by the base class's
 * createProgram2 instead of createProgram.
 */
package cn.garmevio.gldraw2;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

public class DefaultProgramFilter extends DefaultFilter
{

	public DefaultProgramFilter(Context context)
	{
		super(context);
	}

	@Override
	protected int createProgram(Context context) {
		return super.createProgram2(context);
	}
}
