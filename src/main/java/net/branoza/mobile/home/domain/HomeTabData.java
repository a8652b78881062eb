/*
 * One page of TabIndexItemData entries, plus the paging fields inherited from BaseMoreData.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;
import net.branoza.mobile.tab.domain.TabIndexItemData;

public class HomeTabData extends BaseMoreData {

    public List<TabIndexItemData> tabs;
}
