/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position; compare casts both arguments to
 * that type first.
 */
package com.dorlera.caronline.view;

import java.util.Comparator;

class ItemOffsetComparator implements Comparator {

    ItemOffsetComparator() {
    }



    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((VerticalViewPager.ItemInfo) lhs, (VerticalViewPager.ItemInfo) rhs);
    }


    public int compareByPosition(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        // For example, positions 3 and 5 give −2, so 3 sorts first.
        return lhs.position - rhs.position;
    }
}
