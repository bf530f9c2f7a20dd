/*
 * Holds one sidebar row: a display name and an initial string that sorting and headers read;
 * setters accept any value.
 */
package com.dorlera.caronline.sidebar;

public class SidebarItem {
	private String name;
	private String initial;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}
}
