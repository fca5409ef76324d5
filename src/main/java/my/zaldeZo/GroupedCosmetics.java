/*
 * Describes a preset that combines decoration ids, one per field, where -1 marks an empty slot.
 */
package my.zaldeZo;

public class GroupedCosmetics
{
	public int id;
	public Object thumb;
    public int restype = 0;
	public int type = 3;
    public int index = -1;

	public int yanying = -1;
	public int jiemaoup = -1;
	public int jiemaodown = -1;
	public int saihong = -1;
	public int yanxian = -1;
	public int meitong = -1;
	public int meimao = -1;
	public int chuncai = -1;

	/**
	 * True only when thumb is set and each checked id is either -1 or found through
	 * Configure.getDecorate. A single missing decoration makes the whole preset unavailable.
	 */
	public boolean isAvailable()
	{
		return thumb != null
				&& (yanying == -1 || Configure.getDecorate(yanying) != null)
				&& (jiemaoup == -1 || Configure.getDecorate(jiemaoup) != null)
				&& (jiemaodown == -1 || Configure.getDecorate(jiemaodown) != null)
				&& (saihong == -1 || Configure.getDecorate(saihong) != null)
				&& (yanxian == -1 || Configure.getDecorate(yanxian) != null)
				&& (meitong == -1 || Configure.getDecorate(meitong) != null)
				&& (meimao == -1 || Configure.getDecorate(meimao) != null);
	}
}
