package com.dorlera.caronline.view;

import java.util.Comparator;

class ItemOffsetComparator implements Comparator {

    ItemOffsetComparator() {
    }



    @Override
    public int compare(Object obj, Object obj1) {
        // Arguments must be VerticalViewPager.ItemInfo; anything else throws ClassCastException.
        return compareByPosition((VerticalViewPager.ItemInfo) obj, (VerticalViewPager.ItemInfo) obj1);
    }


    public int compareByPosition(VerticalViewPager.ItemInfo itemInfo, VerticalViewPager.ItemInfo itemInfo1) {
        // Sorts ascending by position. Subtraction suits page indices but overflows for values
        // near the int limits.
        return itemInfo.position - itemInfo1.position;
    }
}
