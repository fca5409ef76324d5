package cn.garmevio.pocointerfacelibs;

import org.json.JSONObject;

/**
 * A server answer read into fields: DecodeData takes the answer (its JSON text or object) and hands
 * the object to the subclass's DecodeMyData; a malformed answer or a missing key decodes to false.
 */
public abstract class AbsBaseInfo
{
	public boolean DecodeData(Object data)
	{
		try
		{
			Object obj = data instanceof String ? new JSONObject((String)data) : data;
			return obj != null && DecodeMyData(obj);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return false;
		}
	}

	protected abstract boolean DecodeMyData(Object data) throws Throwable;
}
