/*
 * Feeds each kind of failure to ExceptionEngine.handleException and checks the code and display
 * message of the ApiException it returns. HTTP 404 has a message of its own, while any other
 * status, such as 418, shares a general one; both use code 1003. A ServerException keeps its own
 * code and text, and a timeout falls through to 1000.
 */
package com.solrito.chinesejar.gfearth.api.exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

public class ExceptionEngineTest {

    @Test
    public void everyFailureBecomesACodeAndAMessage() {
        assertApi(1003, "请求资源不存在", http(404));
        assertApi(1003, "网络错误", http(418));
        assertApi(2001, "余额不足", new ServerException(2001, "余额不足"));
        assertApi(1001, "解析错误", new JsonParseException("not json"));
        assertApi(1002, "连接失败", new ConnectException("refused"));
        assertApi(1000, "未知错误", new SocketTimeoutException("timeout"));
    }

    private static HttpException http(int status) {
        // Response.error needs a status of 400 or more; a null media type and an empty body are
        // enough here.
        return new HttpException(Response.error(status, ResponseBody.create(null, "")));
    }

    private static void assertApi(int code, String message, Throwable failure) {
        ApiException apiException = ExceptionEngine.handleException(failure);
        assertEquals(code, apiException.getCode());
        assertEquals(message, apiException.getDisplayMessage());
    }
}
