/*
 * Holds one int strength for each of ten makeup parts, starting at 60 except foundation at 50;
 * MakeupConfig keeps one per slot and duplicates it through copy.
 */
package cn.garmevio.makeup2;

public class MakeupStrength
{
	public int eyebrow;
	public int eye;
	public int foundation;
	public int kohl;
	public int eyelashUp;
	public int eyelashDown;
	public int eyelinerUp;
	public int eyelinerDown;
	public int cheek;
	public int lip;

	public MakeupStrength()
	{
		reset();
	}

	public void copyFrom(MakeupStrength obj)
	{
		this.eyebrow = obj.eyebrow;
		this.eye = obj.eye;
		this.kohl = obj.kohl;
		this.eyelashUp = obj.eyelashUp;
		this.eyelashDown = obj.eyelashDown;
		this.eyelinerUp = obj.eyelinerUp;
		this.eyelinerDown = obj.eyelinerDown;
		this.cheek = obj.cheek;
		this.lip = obj.lip;
		this.foundation = obj.foundation;
	}

	public void reset()
	{
		this.eyebrow = 60;
		this.eye = 60;
		this.kohl = 60;
		this.eyelashUp = 60;
		this.eyelashDown = 60;
		this.eyelinerUp = 60;
		this.eyelinerDown = 60;
		this.cheek = 60;

		this.lip = 60;
		this.foundation = 50;
	}

	/**
	 * Returns a new object holding all ten fields, taken over through copyFrom.
	 */
	protected MakeupStrength copy()
	{
		MakeupStrength obj = new MakeupStrength();
		obj.copyFrom(this);
		return obj;
	}
}
