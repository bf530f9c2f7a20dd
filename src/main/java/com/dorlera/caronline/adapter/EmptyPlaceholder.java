/*
 * Declares an empty public class.
 */
package com.dorlera.caronline.adapter;

public class EmptyPlaceholder {
	

}
