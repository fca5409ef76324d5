/*
 * Orders CountryInfo entries by one of two keys chosen at construction. true compares pinyin lists
 * element by element, and false compares English names character by character. Both break ties by
 * length, so a prefix sorts first.
 */
package cn.garmevio.login;

import java.util.ArrayList;
import java.util.Comparator;

public class StringListComparator implements Comparator<CountryInfo>
{
	/**
	 * Selects which key compare uses; neither branch reverses the order.
	 */
	private boolean ascending;

	public StringListComparator(boolean order)
	{
		this.ascending = order;
	}

	private int compareLists(CountryInfo o1, CountryInfo o2)
	{
		int minLength = 0;
		ArrayList<String> pinyinList1 = o1.getPinyinList();
		ArrayList<String> pinyinList2 = o2.getPinyinList();

		if(pinyinList1.size() < pinyinList2.size())
		{
			minLength = pinyinList1.size();
		}
		else
		{
			minLength = pinyinList2.size();
		}
		// Lists compare lexicographically; for example, [zhong, guo] and [zhong, hua] differ at
		// index 1, and "guo" < "hua" gives a negative result.
		for(int i = 0; i < minLength; i++)
		{
			if(pinyinList1.get(i).compareTo(pinyinList2.get(i)) != 0)
			{
				return pinyinList1.get(i).compareTo(pinyinList2.get(i));
			}
		}

		// When one list is a prefix of the other, the shorter list comes first. Equal-length lists
		// with equal elements give 0.
		return pinyinList1.size() < pinyinList2.size() ? -1 : (pinyinList1.size() == pinyinList2.size() ? 0 : 1);

	}

	private int compareChars(CountryInfo o1, CountryInfo o2)
	{
		int minLength = 0;
		char[] englishNameList = o1.getEnglishName().toCharArray();
		char[] englishNameList1 = o2.getEnglishName().toCharArray();

		if(englishNameList.length < englishNameList1.length)
		{
			minLength = englishNameList.length;
		}
		else
		{
			minLength = englishNameList1.length;
		}
		for(int i = 0; i < minLength; i++)
		{
			// Comparing one-character strings compares char codes, so case matters: 'Z' (90) is
			// below 'a' (97), and "Zambia" sorts before "albania".
			if(String.valueOf(englishNameList[i]).compareTo(String.valueOf(englishNameList1[i])) != 0)
			{
				return String.valueOf(englishNameList[i]).compareTo(String.valueOf(englishNameList1[i]));
			}
		}

		// A shorter name that is a prefix of the other comes first. Equal-length equal names give
		// 0.
		return englishNameList.length < englishNameList1.length ? -1 : (englishNameList.length == englishNameList1.length ? 0 : 1);

	}

	public int compare(CountryInfo o1, CountryInfo o2)
	{
		if(ascending)
		{
			return compareLists(o1, o2);
		}
		else
		{
			return compareChars(o1, o2);
		}
	}
}
