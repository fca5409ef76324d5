package cn.garmevio.business;

/**
 * A step of a business activity (frame, card or decoration choice): how the materials are
 * chosen (type, e.g. "assign" or "order", with their ids), which is selected first, whether one
 * must be chosen, the pages before and after, and the subgroup of materials it shows.
 */
public class ActStepInfo
{
	public String type;
	public int defaultSel;
	public boolean mustChoose;
	public String nextStep;
	public String lastStep;
	public int[] ids;
	public String subgroup;
}
