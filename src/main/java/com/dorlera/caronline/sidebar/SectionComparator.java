/*
 * Orders SidebarItem objects by initial, with "@" first, "#" last and the rest by
 * String.compareTo.
 */
package com.dorlera.caronline.sidebar;

import java.util.Comparator;

public class SectionComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		SidebarItem item1 = (SidebarItem) object1;
		SidebarItem item2 = (SidebarItem) object2;
		return compareItems(item1, item2);
	}

	// "@" sorts before everything, "#" after everything
	public int compareItems(SidebarItem item1, SidebarItem item2) {
		if (item1.getInitial().equals(item2.getInitial()))
			return 0;
		// Equal initials already returned 0, so "@" against "#" yields -1 here.
		if (item1.getInitial().equals("@") || item2.getInitial().equals("#"))
			return -1;
		else if (item1.getInitial().equals("#") || item2.getInitial().equals("@"))
			return 1;
		else
			return item1.getInitial().compareTo(item2.getInitial());
	}
}
