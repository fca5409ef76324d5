package cn.garmevio.business;

/**
 * A field of a business activity's sign-up form: its name, limits, whether it must be filled,
 * its input type (1 to 6, as the list gives it), its value type, description, default and
 * options.
 */
public class ActInputInfo
{
	public String name;
	public int maxLength;
	public int minLength;
	public boolean important;
	public int inputType;
	public String type;
	public String describle;
	public String defaultValue;
	public String options;
}
