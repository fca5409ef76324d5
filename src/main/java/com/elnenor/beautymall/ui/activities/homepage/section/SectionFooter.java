package com.elnenor.beautymall.ui.activities.homepage.section;

import me.drakeet.multitype.Item;

/**
 * 首页商城协议
 */
public class SectionFooter implements Item {
}
