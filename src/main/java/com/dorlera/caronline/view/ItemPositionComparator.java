/*
 * Orders pager item records by ascending position, for use wherever ItemInfo lists need sorting.
 */
package com.dorlera.caronline.view;

import com.dorlera.caronline.view.VerticalViewPager.ItemInfo;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<ItemInfo> {
    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        // Negative when lhs comes first, for example positions 2 and 5 give -3.
        return lhs.position - rhs.position;
    }
}
