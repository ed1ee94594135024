/*
 * Turns any Throwable from a network call into an ApiException that carries a numeric code and a
 * user-facing Chinese message. HTTP failures get the HTTP_ERROR code and a message chosen by
 * status. Server-reported errors keep their own code and message. JSON or parse failures map to
 * PARSE_ERROR, and refused connections map to NETWORK_ERROR. Anything else is UNKNOWN.
 * AqiPresenter shows the resulting message in a toast.
 */
package com.solrito.chinesejar.gfearth.api.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Stateless, so handleException can be called from any observer's onError.
 */
public class ExceptionEngine {
    /**
     * HTTP status codes that get their own message; any other status falls to the default branch.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * The branches are tested in order and the first matching type wins. For example, a
     * java.net.SocketTimeoutException is not a ConnectException, so it reaches the last branch and
     * becomes UNKNOWN (1000) with "未知错误".
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // HttpException为http协议的异常
            HttpException exception = (HttpException) e;
            // Every HTTP status shares code 1003; only the display message tells the statuses
            // apart.
            ApiException apiException = new ApiException(e, ERROR.HTTP_ERROR);
            // For example, status 500 gives code 1003 with "内部服务器错误", while status 429 has no case
            // and gets "网络错误".
            switch (exception.code()) {
                case UNAUTHORIZED:
                    apiException.setDisplayMessage("未认证");
                    break;
                case FORBIDDEN:
                    apiException.setDisplayMessage("请求禁止");
                    break;
                case NOT_FOUND:
                    apiException.setDisplayMessage("请求资源不存在");
                    break;
                case REQUEST_TIMEOUT:
                    apiException.setDisplayMessage("请求超时");
                    break;
                case GATEWAY_TIMEOUT:
                    apiException.setDisplayMessage("网关超时");
                    break;
                case INTERNAL_SERVER_ERROR:
                    apiException.setDisplayMessage("内部服务器错误");
                    break;
                case BAD_GATEWAY:
                    apiException.setDisplayMessage("错误网关");
                    break;
                case SERVICE_UNAVAILABLE:
                    apiException.setDisplayMessage("服务器无效");
                    break;
                default:
                    apiException.setDisplayMessage("网络错误");// 均视为网络错误
                    break;
            }
            return apiException;
        } else if (e instanceof ServerException) {
            // 服务器返回的错误异常
            ServerException serverException = (ServerException) e;
            // Unlike the other branches, the code here comes from the server, not from ERROR, so
            // it may be any value the server sent.
            ApiException apiException = new ApiException(serverException, serverException.getCode());
            apiException.setDisplayMessage(serverException.getMsg());
            return apiException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // 解析错误异常
            ApiException apiException = new ApiException(e, ERROR.PARSE_ERROR);
            apiException.setDisplayMessage("解析错误");
            return apiException;
        } else if (e instanceof ConnectException) {
            // 连接失败异常
            ApiException apiException = new ApiException(e, ERROR.NETWORK_ERROR);
            apiException.setDisplayMessage("连接失败");
            return apiException;
        } else {
            // 未知错误异常
            ApiException apiException = new ApiException(e, ERROR.UNKNOWN);
            apiException.setDisplayMessage("未知错误");
            return apiException;
        }
    }
}
