/*
 * A checked exception whose constructor sets code and message. Callers assign url, time,
 * signString and signed directly through the public fields, and toString prints all of them.
 */
package com.dorlera.caronline.util.base64;

public class SignedRequestException extends Exception {

	private static final long serialVersionUID = 3854772125385537971L;
	public int code;
	public String message;
	public String url;
	public long time;
	public String signString;
	public boolean signed;
	
	public SignedRequestException(int code, String message) {
		// super() gets no message, so getMessage() returns null. The text lives only in the public
		// message field.
		super();
		this.code = code;
		this.message = message;
	}
	
	@Override
	public String toString() {
		// Null message, url and signString are left out of the output. time and signed are always
		// printed.
		return "UpYunException [code=" + code + ", "
				+ (message != null ? "message=" + message + ", " : "")
				+ (url != null ? "url=" + url + ", " : "") + "time=" + time
				+ ", "
				+ (signString != null ? "signString=" + signString + ", " : "")
				+ "isSigned=" + signed + "]";
	}
	
}
