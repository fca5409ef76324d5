/*
 * Pairs one theme with a list of materials of any BaseRes type.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

public class GroupRes {
    public ThemeRes m_themeRes;
    public ArrayList<BaseRes> m_ress;
}
