package cn.garmevio.business;

/**
 * The campaigns' sign-up dialogs (lightApp06's AD57SignUpDialog, ChristmasDialog, YongHeDaWangDialog)
 * hand what the user entered to an OkListener: the post string ("|name:...|tel:..."), or null when
 * the user chose not to join.
 */
public class ActSignUpDialog
{
	public interface OkListener
	{
		void onOk(String postStr);
	}
}
