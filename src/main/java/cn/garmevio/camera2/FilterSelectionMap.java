/*
 * Keeps an ordered map from consecutive positions to selectable filter ids, built from adapter
 * items, so a filter can be found by id, picked at random or looked up by position. buildIndexMap
 * must run before the lookups. After release, only reset creates a new map.
 */
package cn.garmevio.camera2;

import android.os.Build;

import cn.garmevio.filter4.recycle.FilterAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 滤镜 index 索引，存放可选中滤镜索引
 */

public class FilterSelectionMap
{
	// 滤镜存放 map，key = index, value = 滤镜 id
	public LinkedHashMap<Integer, Integer> indexMap = new LinkedHashMap<>();
	public Random ran;

	/**
	 * 生成 map 索引
	 */
	public void buildIndexMap(ArrayList<FilterAdapter.ItemInfo> list){
		if (list == null || indexMap == null) return;

		indexMap.clear();
		int tempIntegerIndex = 0;

		// Keys run 0, 1, 2 and so on in insertion order with no gaps, which getMappedValue and
		// pickRandomItem rely on.
		for (FilterAdapter.ItemInfo info : list){
			if (info == null) continue;

			// 跳过 -13、-14、-15，-12 记为 0
			if (info.id == -13 || info.id == -14 || info.id == -15){
				continue;
			}else if (info.id == -12){
				indexMap.put(tempIntegerIndex++, 0);
				continue;
			}

			// The first child id is skipped: childIds {5, 7, 9} adds 7 and 9 under the next two
			// keys, while an item with one child id or none adds nothing.
			if (info.childIds != null && info.childIds.length > 1){
				for (int i = 0, endIndex = info.childIds.length - 1; i < endIndex; i++, tempIntegerIndex++){
					indexMap.put(tempIntegerIndex, info.childIds[i + 1]);
				}
			}
		}
	}

	/**
	 * 通过 value 查询 key
	 */
	public int findKeyByValue(int value){
		if (indexMap == null) return -1;

		// buildIndexMap stored -12 as 0, so -12 is looked up as 0; the first matching key is
		// returned.
		if (value == -12) value = 0;
		for (Map.Entry<Integer, Integer> entry : indexMap.entrySet()){
			if (entry.getValue().intValue() == value){
				return entry.getKey();
			}
		}
		return -1;
	}

	/**
	 * 获取 map 大小
	 */
	public int size(){
		return indexMap != null ? indexMap.size() : 0;
	}

	/**
	 * 重置滤镜索引
	 */
	public void reset(){
		if (indexMap == null){
			indexMap = new LinkedHashMap<>();
		}else{
			indexMap.clear();
		}
	}

	/**
	 * 随机从滤镜索引池中拾取一个滤镜
	 */
	public int pickRandomItem(){
		if (indexMap == null) return 0;
		int size = size();
		// An empty or released map gives 0, not the -1 that getMappedValue uses for a miss.
		if (size == 0) return 0;
		int num = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			if (ran == null){
				ran = ThreadLocalRandom.current();
			}
			num = ran.nextInt(size);
		}else{
			if (ran == null){
				ran = new Random();
			}
			num = ran.nextInt(size);
		}
		return getMappedValue(num);
	}

	/**
	 * 查询滤镜索引池中滤镜 id
	 */
	public int getMappedValue(int pos){
		if (indexMap != null && indexMap.size() > pos && pos >= 0){
			Integer value = indexMap.get(pos);
			if (value != null){
				return value;
			}
		}
		return -1;
	}

	public void release(){
		if (indexMap != null){
			indexMap.clear();
		}
		indexMap = null;
	}
}
