/*
 * Describes why a request failed. It offers fixed singleton codes for failures found on the
 * client, plus instances built through the public constructor from a server response's code and
 * msg. No equals is defined, so two instances with the same code are distinct objects.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

/**
 * 请求结果的错误类， 只有当用户的Callback被回调时成功标记为false时， ApiError才用来表明失败的具体错误
 *
 */
public final class ApiError {
	public static final ApiError NO_RESPONSE = new ApiError(600);

	public static final ApiError ERROR_601 = new ApiError(601);

	public static final ApiError ERROR_602 = new ApiError(602);

	/**
	 * A required request parameter is missing; the request is not sent.
	 */
	public static final ApiError INVALID_PARAMS = new ApiError(700);

	public static final ApiError NO_SIGNATURE = new ApiError(701);

	/**
	 * 签名失败
	 */
	public static final ApiError SIGN_FAILED = new ApiError(702);

	/**
	 * 解密失败
	 */
	public static final ApiError DECRYPT_FAILED = new ApiError(703);

	public static final ApiError NO_RESULT = new ApiError(704);

	static {
		// created but never kept
		new ApiError(705);
	}

	/**
	 * HTTP错误
	 */
	public static final ApiError HTTP_FAILED = new ApiError(706);

	/**
	 * 错误码
	 */
	private int code;

	/**
	 * 错误描述
	 */
	private String msg;

	/**
	 * Private, so only the fixed constants use it; they carry a null message, which toString
	 * prints as the text null.
	 */
	private ApiError(int code) {
		this(code, null);
	}

	public ApiError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code=").append(code).append(", msg=")
				.append(msg != null ? msg : "null");
		return sb.toString();
	}
}
