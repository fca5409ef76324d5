package com.elnenor.videotemplatelibs.template.edit;

/**
 * Where the template edit page puts its parts (in pixels) and their colours: the thumbnails'
 * size (l_tuWidth x l_tuHeight) and spacing (spaceM), the strip's border, selected and line
 * colours, and the other parts' sizes and paddings.
 */
public class ViewLoc {
    public int l_auTurn;
    public int l_tuWidth;
    public int l_tuHeight;
    public int l_switchWidth;
    public int l_switchHeight;
    public int l_sendWidth;
    public int m_tuMaxWidth;
    public int m_tab;
    public int m_tuPdX;
    public int m_tuPdY;
    public int m_tabRadius;
    public int spaceM;
    public int m_tabBorderColor;
    public int m_tuBg;
    public int m_tabSelected;
    public int m_tabBgColor;
}
