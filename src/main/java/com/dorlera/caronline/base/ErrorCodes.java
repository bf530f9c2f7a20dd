/*
 * Seventeen public int constants, each worth 10000 plus the number in its name, so ERROR_CODE_12
 * is 10012. As compile-time constants they are copied into the classes that use them, so changing
 * a value means recompiling those classes.
 */
package com.dorlera.caronline.base;

public class ErrorCodes {

	public static final int ERROR_CODE_1 = 10001;

	public static final int ERROR_CODE_2 = 10002;

	public static final int ERROR_CODE_3 = 10003;

	public static final int ERROR_CODE_4 = 10004;

	public static final int ERROR_CODE_5 = 10005;

	public static final int ERROR_CODE_6 = 10006;

	public static final int ERROR_CODE_7 = 10007;

	public static final int ERROR_CODE_8 = 10008;

	public static final int ERROR_CODE_9 = 10009;

	public static final int ERROR_CODE_10 = 10010;

	public static final int ERROR_CODE_11 = 10011;

	public static final int ERROR_CODE_12 = 10012;

	public static final int ERROR_CODE_13 = 10013;

	public static final int ERROR_CODE_14 = 10014;

	public static final int ERROR_CODE_15 = 10015;

	public static final int ERROR_CODE_16 = 10016;

	public static final int ERROR_CODE_17 = 10017;

}
