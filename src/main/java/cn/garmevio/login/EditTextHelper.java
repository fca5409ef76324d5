package cn.garmevio.login;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Limits what an input of the register pages takes: at most max characters, where a wide (CJK)
 * character counts twice when wideCountsTwice is set.
 */
class EditTextHelper
{
	static void applyInputLimit(EditText input, Context context, final int max, final boolean wideCountsTwice)
	{
		input.setFilters(new InputFilter[]{new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
				int i = start;
				while(i < end && kept + weight(source.charAt(i)) <= max)
				{
					kept += weight(source.charAt(i));
					i++;
				}
				return i == end ? null : source.subSequence(start, i);
			}

			private int length(CharSequence s, int from, int to)
			{
				int n = 0;
				for(int i = from; i < to; i++)
				{
					n += weight(s.charAt(i));
				}
				return n;
			}

			private int weight(char c)
			{
				return wideCountsTwice && c >= 0x2E80 ? 2 : 1;
			}
		}});
	}
}
