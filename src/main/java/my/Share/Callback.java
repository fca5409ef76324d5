package my.Share;

/** The answer of a platform's binding (ShareBinder.bindMe): the sign-in's data or the failure. */
public interface Callback
{
	public void onSuccess(Object data);

	public void onFail(int errorCode, String msg);
}
