/*
 * Numeric error codes that ExceptionEngine attaches to an ApiException when a failure has no code
 * from the server.
 */
package com.solrito.chinesejar.gfearth.api.exception;

public class ERROR {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;
}
