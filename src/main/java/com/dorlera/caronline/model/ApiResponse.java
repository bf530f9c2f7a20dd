package com.dorlera.caronline.model;

/**
 * The outcome a task reports: a code and the message shown to the user. SUCCESS (also RET_OK, an
 * "ok" result) is 0, as the server's errorcode; the other codes are the app's own.
 */
public class ApiResponse {
	public static final int SUCCESS = 0;
	public static final int RET_OK = SUCCESS;
	public static final int NO_NETWORK = -2;
	public static final int RET_MISSING = -4;

	private int code;
	private String message;

	public ApiResponse(int code, String msg) {
		this.code = code;
		this.message = msg;
	}

	public static ApiResponse fromCode(int code) {
		switch (code) {
		case SUCCESS:
			return new ApiResponse(code, "操作成功");
		case NO_NETWORK:
			return new ApiResponse(code, "网络不可用，请检查网络设置");
		case RET_MISSING:
			return new ApiResponse(code, "服务器返回数据有误");
		default:
			return new ApiResponse(code, "未知错误");
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
