/*
 * Relays manager-screen events to every observer registered through the inherited
 * android.database.Observable methods, calling each in list order. Each method reads the observer
 * count once, skips null entries and passes its arguments on as they are, though the parameter
 * names differ for onClickAllSelected.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.database.Observable;

public class StickerManagerObservable extends Observable<StickerManagerObservable.StickerManagerDataObserver>
{

	/**
	 * groupIndex arrives in the observer's currentAbsoluteIndex parameter, and the boolean each
	 * observer returns is discarded.
	 */
	public void onClickAllSelected(int groupIndex, int pagerIndex)
	{
		int size = mObservers.size();
		for(int i = 0; i < size; i++)
		{
			StickerManagerDataObserver observer = mObservers.get(i);
			if(observer != null)
			{
				observer.onClickAllSelected(groupIndex, pagerIndex);
			}
		}
	}

	public void onClickDelete(int currentAbsoluteIndex)
	{
		int size = mObservers.size();
		for(int i = 0; i < size; i++)
		{
			StickerManagerDataObserver observer = mObservers.get(i);
			if(observer != null)
			{
				observer.onClickDelete(currentAbsoluteIndex);
			}
		}
	}

	public void notifyPagerDataSetChanged(int currentAbsoluteIndex, boolean isNotifyChangeCurrentPager)
	{
		int size = mObservers.size();
		for(int i = 0; i < size; i++)
		{
			StickerManagerDataObserver observer = mObservers.get(i);
			if(observer != null)
			{
				observer.notifyPagerDataSetChanged(currentAbsoluteIndex, isNotifyChangeCurrentPager);
			}
		}
	}

	public void notifyDataSetChanged()
	{
		int size = mObservers.size();
		for(int i = 0; i < size; i++)
		{
			StickerManagerDataObserver observer = mObservers.get(i);
			if(observer != null)
			{
				observer.notifyDataSetChanged();
			}
		}
	}

	public void updateStatus(int pagerIndex)
	{
		int size = mObservers.size();
		for(int i = 0; i < size; i++)
		{
			StickerManagerDataObserver observer = mObservers.get(i);
			if(observer != null)
			{
				observer.updateStatus(pagerIndex);
			}
		}
	}

	/**
	 * Callbacks that a manager screen implements and registers here; onClickAllSelected is the
	 * only one that returns a value.
	 */
	public interface StickerManagerDataObserver
	{
		boolean onClickAllSelected(int currentAbsoluteIndex, int currentPagerIndex);

		void onClickDelete(int currentAbsoluteIndex);

		void notifyPagerDataSetChanged(int currentAbsoluteIndex, boolean isNotifyChangeCurrentPager);

		void notifyDataSetChanged();

		void updateStatus(int currentPagerIndex);
	}
}
