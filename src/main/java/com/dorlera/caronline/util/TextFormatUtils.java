package com.dorlera.caronline.util;

/**
 * Prepares plain text for Html.fromHtml: null becomes "" and line breaks become &lt;br/&gt;.
 */
public class TextFormatUtils {

	public static String formatText(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\r\n", "\n").replace("\n", "<br/>");
	}
}
