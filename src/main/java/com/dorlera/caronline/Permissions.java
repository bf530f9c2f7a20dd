/*
 * Holds the custom permission string for JPush messages in a nested constant class.
 */
package com.dorlera.caronline;

public final class Permissions {

	public final static class JPushPermission{
		public static final String PERMISSION_JPUSH_MESSAGE = "com.dorlera.caronline.permission.JPUSH_MESSAGE";
	}

}
