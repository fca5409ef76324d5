package my.Melraro;

import java.util.ArrayList;

/**
 * One undo step of the liquefy page: the edits made in one go; cache_path is the file that holds
 * the picture after the last of them.
 */
public class Record
{
	public ArrayList<Operating> itemGroup;
	public int size;
	public String cache_path;

	public void SetRecord(ArrayList<Operating> items)
	{
		itemGroup = new ArrayList<Operating>(items);
		size = itemGroup.size();
	}
}
