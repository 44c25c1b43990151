// Stand-in for xUtils 2 (not served by any registry): a failed request, an error status or an exception.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		// No status code is kept, unlike xUtils' getExceptionCode.
		super(cause.toString(), cause);
	}
}
