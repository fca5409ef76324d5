/*
 * Builds the display order for a circle's members: leading managers first, then ordinary members
 * sorted by a letter key made from their names, optionally interleaved with heading items for each
 * first letter. Either initial sort must run first, because it splits members into the shared
 * managerList, simpleMemberList and tag lists. The later edit methods change those lists and
 * refill allList from them. All sorting goes through one Collator comparator that orders digit-led
 * keys last and reports an estimated percent to an optional listener.
 */
package com.velrivex.common.circle;

import com.github.promeg.pinyinhelper.Pinyin;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CircleMemberSort {
    private OnCompareListener onCompareListener;
    /**
     * Incremented once per collator comparison in Compare and divided by maxCompareCount to give
     * the progress percent.
     */
    private int compareNum = 0;
    /**
     * Rough comparison budget set by each initial sort as size * 5 * 1.5, e.g. 20 members gives
     * 150.
     */
    private int maxCompareCount = 0;
    /**
     * Count of members whose spell starts with a digit; these sort last, and a "#" heading is
     * inserted this many places from the end.
     */
    private int digitNum = 0;
    
    /**
     * This same list object is returned by every get* method and later cleared and refilled, so
     * callers holding it see each rebuild.
     */
    private List<CircleInfo.CircleMemberInfo> allList = new ArrayList<CircleInfo.CircleMemberInfo>();// 当前部门的成员,按显示的顺序
    private List<CircleInfo.CircleMemberInfo> managerList = new ArrayList<CircleInfo.CircleMemberInfo>();  // 当前部门的主管
    private List<CircleInfo.CircleMemberInfo> simpleMemberList = new ArrayList<CircleInfo.CircleMemberInfo>();// 当前部门的成员(不包括主管)
    
    /**
     * Heading pseudo-members (isTag true, type 0), one per distinct first letter, plus a "#" item
     * when digit-led members exist.
     */
    private List<CircleInfo.CircleMemberInfo> firstLetterItemList = new ArrayList<CircleInfo.CircleMemberInfo>();  // 首字母表
    private List<CircleInfo.CircleMemberInfo> simpleMemberWithTagList = new ArrayList<CircleInfo.CircleMemberInfo>();  // 当前部门的成员（不包括主管，含首字母）
    /**
     * Letters already given a heading; used to avoid creating a second heading for the same
     * letter.
     */
    private List<String> firstLetterList = new ArrayList<String>();
    /**
     * A single comparator instance, so compareNum keeps counting across every sort this object
     * performs.
     */
    private Compare compare = new Compare();
    public CircleMemberSort(){
        
    }
    
    
    /**
     * 
     * 
     * 方法描述：设置首字母列表
     * 参数描述：
     * @param simpleMemberList
     */
    public void setSpellTag(List<CircleInfo.CircleMemberInfo> simpleMemberList){
        
        // Headings are rebuilt from scratch for the given members, so old headings and the old
        // tagged list are cleared first.
        if (null != firstLetterList || firstLetterList.size() > 0){
            firstLetterList.removeAll(firstLetterList);
        }
        if (null != simpleMemberWithTagList || simpleMemberWithTagList.size() > 0){
            simpleMemberWithTagList.removeAll(simpleMemberWithTagList);
        }
        if (null != firstLetterItemList || firstLetterItemList.size() > 0){
            firstLetterItemList.removeAll(firstLetterItemList);
        }
        digitNum = 0;
        // Digit-led spells are only counted, while other spells get one heading per uppercased
        // first letter, e.g. spells "ZS", "zq", "3X" give one Z heading and digitNum 1.
        for (int i = 0; i < simpleMemberList.size(); i++){
            if (Character.isDigit(simpleMemberList.get(i).spell.charAt(0))){
                digitNum++;
                continue;
            }
            String upperCase = ("" + simpleMemberList.get(i).spell.charAt(0)).toUpperCase();
            if (!firstLetterList.contains(upperCase)){
                CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                item.isTag = true;
                item.type = 0;
                item.spell = upperCase.toLowerCase();
                item.upper_spell = upperCase.toUpperCase();
                firstLetterItemList.add(item);
                firstLetterList.add(upperCase);
            }
        }
        
        // Members and headings are appended unsorted; each caller sorts afterwards, and a
        // one-letter heading spell is a prefix of its members' spells, so it sorts ahead of them.
        simpleMemberWithTagList.addAll(simpleMemberList);
        simpleMemberWithTagList.addAll(firstLetterItemList);
    }
    
    /**
     * 
     * 方法名：getCircleMembersSortWithTag
     * 方法描述：获取圈子成员列表的显示顺序list（含首字母）
     * 参数描述：@param circleMemberList
     * @return
     */
    public List<CircleInfo.CircleMemberInfo> getCircleMembersSortWithTag(List<CircleInfo.CircleMemberInfo> circleMemberList, int managerMaxNo){
        // A null list leaves all state unchanged and returns the current allList.
        if (null != circleMemberList){
            maxCompareCount = (int) ((circleMemberList.size() * 5 * 1.5f));
            if (null != firstLetterList || firstLetterList.size() > 0){
                firstLetterList.removeAll(firstLetterList);
            }
            if (null != simpleMemberWithTagList || simpleMemberWithTagList.size() > 0){
                simpleMemberWithTagList.removeAll(simpleMemberWithTagList);
            }
            if (null != firstLetterItemList || firstLetterItemList.size() > 0){
                firstLetterItemList.removeAll(firstLetterItemList);
            }
            digitNum = 0;
            for (int i = 0; i < circleMemberList.size(); i++){
                // Each member's spell and upper_spell are written back into the caller's objects,
                // and the comparator reads them.
                String spell = getStringSpell(circleMemberList.get(i).name);
                circleMemberList.get(i).spell = spell;
                circleMemberList.get(i).upper_spell = spell.toUpperCase();
                // Only type 0 members create headings; this runs before managers are split off, so
                // a letter found only among the leading managers still gets a heading.
                if (circleMemberList.get(i).type == 0){
                    if (Character.isDigit(circleMemberList.get(i).spell.charAt(0))){
                        digitNum++;
                        continue;
                    }
                    String firstLetter = "" + circleMemberList.get(i).spell.charAt(0);
                    if (!firstLetterList.contains(firstLetter)){
                        CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                        item.isTag = true;
                        item.type = 0;
                        item.spell = firstLetter.toLowerCase();
                        item.upper_spell = firstLetter.toUpperCase();
                        firstLetterItemList.add(item);
                        firstLetterList.add(firstLetter);
                    }
                }
            }
            
            //-------------------------------- 主管管理 -----------------------------------
            managerList.removeAll(managerList);
            simpleMemberList.removeAll(simpleMemberList);
            simpleMemberWithTagList.removeAll(simpleMemberWithTagList);
            allList.removeAll(allList);
            
            // managerMaxNo is the index of the last manager, so entries 0..managerMaxNo become
            // managers, e.g. 2 takes three; the list must hold at least managerMaxNo + 1 entries.
            managerList.addAll(circleMemberList.subList(0, managerMaxNo + 1));
            for (int i = 0; i < managerList.size(); i++){
                // Removal matches by object, so only the manager entries leave the caller's list,
                // and the remaining entries are the ordinary members.
                circleMemberList.remove(managerList.get(i));
            }
            
            //------------------------------- 成员管理(类型：0) -------------------------------
            simpleMemberList.addAll(circleMemberList);
            simpleMemberWithTagList.addAll(simpleMemberList);
            simpleMemberWithTagList.addAll(firstLetterItemList);
            // After sorting, the digit-led entries are the last digitNum items, e.g. 10 entries
            // with 3 digit-led go in at index 7, so "#" lands directly before them.
            Collections.sort(simpleMemberWithTagList, compare);
            if (digitNum != 0){
                CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                item.isTag = true;
                item.type = 0;
                item.spell = "#";
                item.upper_spell = "#";
                firstLetterList.add("#");
                firstLetterItemList.add(item);
                simpleMemberWithTagList.add(simpleMemberWithTagList.size() - digitNum
                        , item);
            }
            
            // The caller's list is rewritten in place to the same order that allList receives.
            circleMemberList.removeAll(circleMemberList);
            circleMemberList.addAll(managerList);
            circleMemberList.addAll(simpleMemberWithTagList);
            allList.addAll(circleMemberList);
        }
        return allList;
    }
    
    /**
     * 
     * 方法名：getCircleMembersSort
     * 方法描述：获取圈子成员列表的显示顺序list
     * 参数描述：@param circleMemberList
     * @return
     */
    public List<CircleInfo.CircleMemberInfo> getCircleMembersSort(List<CircleInfo.CircleMemberInfo> circleMemberList, int managerMaxNo){
        // Same split as the tagged variant but with no headings; digitNum and the letter lists are
        // left as they were.
        if(null != circleMemberList){
            maxCompareCount = (int) ((circleMemberList.size() * 5 * 1.5f));
            if (null != simpleMemberList || simpleMemberList.size() > 0){
                simpleMemberList.removeAll(simpleMemberList);
            }
            if (null != managerList || managerList.size() > 0){
                managerList.removeAll(managerList);
            }
            if (null != allList || allList.size() > 0){
                allList.removeAll(allList);
            }
            for (int i = 0; i < circleMemberList.size(); i++){
                String spell = getStringSpell(circleMemberList.get(i).name);
                circleMemberList.get(i).spell = spell;
                circleMemberList.get(i).upper_spell = spell.toUpperCase();
            }
            
            //--------------------------- 主管管理 -------------------------------
            managerList.addAll(circleMemberList.subList(0, managerMaxNo + 1));
            // Deletes the manager objects from the caller's list so only ordinary members remain
            // for sorting.
            for (int i = 0; i < managerList.size(); i++){
                circleMemberList.remove(managerList.get(i));
            }
            
            //-------------------------- 成员管理(类型：0) ---------------------------
            simpleMemberList.addAll(circleMemberList);
            // No headings here, so the sorted members are simply appended after the managers.
            Collections.sort(simpleMemberList, compare);
            
            circleMemberList.removeAll(circleMemberList);
            circleMemberList.addAll(managerList);
            circleMemberList.addAll(simpleMemberList);
            allList.addAll(circleMemberList);
            
        }
        return allList;
    }
    
    /**
     * 
     * 方法名：getAfterSetManagerList
     * 方法描述：设置主管的排序
     * 
     * 参数描述：
     * @param fromIndex 来源的下标
     * @param toIndex   目标的下标
     */
    public List<CircleInfo.CircleMemberInfo> getAfterSetManagerList(int fromIndex, int toIndex){
        // fromIndex indexes the displayed allList, managers and headings included, while toIndex
        // is the position within managerList.
        if (null != allList && null != simpleMemberList){
            // The member is looked up in the display order before allList is rebuilt further down.
            CircleInfo.CircleMemberInfo temp = allList.get(fromIndex);
            simpleMemberList.remove(temp);
            managerList.add(toIndex,temp);
            // Headings are recomputed from the members left, since the moved member may have been
            // the only one under its letter.
            setSpellTag(simpleMemberList);
            Collections.sort(simpleMemberWithTagList, compare);
            
            if (digitNum != 0){
                CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                item.isTag = true;
                item.type = 0;
                item.spell = "#";
                item.upper_spell = "#";
                firstLetterList.add("#");
                firstLetterItemList.add(item);
                simpleMemberWithTagList.add(simpleMemberWithTagList.size() - digitNum
                        , item);
            }
            
            allList.removeAll(allList);
            allList.addAll(managerList);
            allList.addAll(simpleMemberWithTagList);
        }
        return allList;
    }
    
    /**
     * 
     * 方法名：getAfterCancelManagerList
     * 方法描述：取消主管的排序
     * 
     * 参数描述：
     * @param fromIndex 来源的下标
     */
    public List<CircleInfo.CircleMemberInfo> getAfterCancelManagerList(int fromIndex){
        if (null != managerList && null != allList){
            // Here fromIndex indexes managerList, not allList as in getAfterSetManagerList.
            CircleInfo.CircleMemberInfo temp = managerList.get(fromIndex);
            managerList.remove(fromIndex);
            // Appending is enough because the following sort puts the returned member in its
            // letter group.
            simpleMemberList.add(temp);
            setSpellTag(simpleMemberList);
            Collections.sort(simpleMemberWithTagList, compare);
            
            if (digitNum != 0){
                CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                item.isTag = true;
                item.type = 0;
                item.spell = "#";
                item.upper_spell = "#";
                firstLetterList.add("#");
                firstLetterItemList.add(item);
                simpleMemberWithTagList.add(simpleMemberWithTagList.size() - digitNum
                        , item);
            }
               
            allList.removeAll(allList);
            allList.addAll(managerList);
            allList.addAll(simpleMemberWithTagList);
        }
        return allList;
    }
    
    /**
     * 
     * 方法名：getAfterRemoveMemberList
     * 方法描述：移除成员
     * 
     * 参数描述：
     * @param delIndex 移除成员的下标
     * @param type 移除成员的类型 0:普通成员,2:主管
     */
    public List<CircleInfo.CircleMemberInfo> getAfterRemoveMemberList(int delIndex, int type){
        if (null != allList){
            // The member is read before allList is cleared, since delIndex refers to the old
            // display order.
            CircleInfo.CircleMemberInfo temp = allList.get(delIndex);
            allList.removeAll(allList);

            // Type 0 rebuilds headings and the "#" item; type 2 only drops the manager; any other
            // type leaves both groups as they were.
            if (type == 0){
                simpleMemberList.remove(temp);
                setSpellTag(simpleMemberList);
                Collections.sort(simpleMemberWithTagList, compare);
                if (digitNum != 0){
                    CircleInfo.CircleMemberInfo item = new CircleInfo.CircleMemberInfo();
                    item.isTag = true;
                    item.type = 0;
                    item.spell = "#";
                    item.upper_spell = "#";
                    firstLetterList.add("#");
                    firstLetterItemList.add(item);
                    simpleMemberWithTagList.add(simpleMemberWithTagList.size() - digitNum
                            , item);
                }
            } else if (type == 2){
                managerList.remove(temp);
            }
            // For type 2 the ordinary part reuses simpleMemberWithTagList from the last rebuild.
            allList.addAll(managerList);
            allList.addAll(simpleMemberWithTagList);
        }
        return allList;
    }

    public List<CircleInfo.CircleMemberInfo> getAllList() {
        return allList;
    }

    public List<CircleInfo.CircleMemberInfo> getManagerList() {
        return managerList;
    }
    
    public List<CircleInfo.CircleMemberInfo> getSimpleMemberList(){
        return simpleMemberList;
    }


    /**
     * The sort methods clear and refill whatever list is set here, so a list passed in is changed
     * by later calls.
     */
    public void setAllList(List<CircleInfo.CircleMemberInfo> allList) {
        this.allList = allList;
    }


    public void setManagerList(List<CircleInfo.CircleMemberInfo> managerList) {
        this.managerList = managerList;
    }
    
    public void setSimpleMemberList(List<CircleInfo.CircleMemberInfo> simpleMemberList){
        this.simpleMemberList = simpleMemberList;
    }

    // 汉字取拼音首字母，其他字符转大写
    private String getStringSpell(String str){
        // Each Chinese character contributes the first letter of its pinyin, and any other
        // character is added uppercased, e.g. "张a1" gives "ZA1".
        String spell = "";
        for (int i = 0; i < str.length(); i++){
            if (Pinyin.isChinese(str
                    .charAt(i))){
                spell = spell +Pinyin.toPinyin(str.charAt(i)).charAt(0);
            } else {
                spell = spell + (("" + str.charAt(i)).toUpperCase());
                 
            }
        }
        return spell;
    }
    
    /**
     * Raw Comparator whose arguments are cast to CircleMemberInfo; only spell is compared.
     */
    class Compare implements Comparator{
        Collator collator = Collator.getInstance(Locale.CHINA);
        @Override
        public int compare(Object a, Object b) {
            CircleInfo.CircleMemberInfo a2 = (CircleInfo.CircleMemberInfo) a;
            CircleInfo.CircleMemberInfo b2 = (CircleInfo.CircleMemberInfo) b;

            String s1 = a2.spell;
            String s2 = b2.spell;
            int diff;
            // Digit-led spells compare greater than letter-led ones, which moves them to the end;
            // two spells of the same kind go to the collator.
            if (Character.isDigit(s1.charAt(0))&& !Character.isDigit(s2.charAt(0))) {  
                diff = 1;  
            } else if (Character.isDigit(s2.charAt(0))&& !Character.isDigit(s1.charAt(0))) {  
               diff = -1;  
            } else {  
               diff = collator.getCollationKey(s1).compareTo(collator.getCollationKey(s2));  
               // Only collator comparisons are counted; the digit-versus-letter shortcuts above
               // report no progress.
               compareNum++;
               if (null != onCompareListener){
                   // Progress is compareNum out of the budget, capped at 100, e.g. 75 of 150 gives
                   // 50.
                   int progress = compareNum < maxCompareCount ? (int) ((float)compareNum / (float)maxCompareCount * 100) : 100;
                   onCompareListener.onCompare(progress);
               }
            }
            return diff;
        }
    }
    
    public void setOnCompareListener(OnCompareListener onCompareListener) {
        this.onCompareListener = onCompareListener;
    }

    /**
     * Receives a percent from 0 to 100 after each counted comparison during a sort.
     */
    public interface OnCompareListener{
        public void onCompare(int percent);
    }

    public List<String> getFirstLetterList() {
        // Any "@" from an earlier call is removed first, so repeated calls do not add it twice.
        firstLetterList.remove("@");
        Collections.sort(firstLetterList);
        // Natural String order would not put "#" last, so it is moved to the end after sorting.
        if (firstLetterList.contains("#")){
            firstLetterList.remove("#");
            firstLetterList.add("#");
        }
        // "@" heads the list only when at least one letter exists, e.g. ["Z","L","#"] becomes
        // ["@","L","Z","#"]; the field itself is changed and returned.
        if (firstLetterList.size() > 0)
            firstLetterList.add(0,"@");
        return firstLetterList;
    }

    public List<CircleInfo.CircleMemberInfo> getFirstLetterItemList() {
        return firstLetterItemList;
    }
    
    public CircleInfo.CircleMemberInfo getFirstLetterItem(String firstLetter){
        for (int i = 0; i < firstLetterItemList.size(); i++){
            // The match on upper_spell is exact and case-sensitive; "#" finds the digit heading,
            // and null is returned when no heading matches.
            if (firstLetterItemList.get(i).upper_spell.equals(firstLetter)){
                return firstLetterItemList.get(i);
            }
        }
        return null;
    }
}
