/*
 * Holds one country entry for the area-code list: English and Chinese names, a sort letter that
 * groups entries into sections, the dialing code that the list shows after a plus sign, and a
 * pinyin list. Setters store values as given with no checks, and getters return the stored
 * references.
 */
package cn.garmevio.login;

import java.util.ArrayList;

public class CountryInfo {
    private String englishName;
    private String chineseName;
    private String sortLetter;
    private String areaCode;
    private ArrayList<String> pinyinList;

    public ArrayList<String> getPinyinList() {
        return this.pinyinList;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getChineseName() {
        return this.chineseName;
    }

    public String getSortLetter() {
        return this.sortLetter;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public void setPinyinList(ArrayList<String> pinyinList) {
        this.pinyinList = pinyinList;
    }

}
