/*
 * Adds shared request parameters read from the default MMKV store before each call proceeds, then
 * re-wraps the response body. Form POST bodies get token, channel and loginCode appended to their
 * encoded text. Non-POST requests get token and channel as query parameters when a token is
 * stored. Other POST bodies keep their content. The response text is read once and returned in a
 * new body.
 */
package com.renvenor.estep.api;

import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {
    public static String TAG = "LogInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder;
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();

            // The extra fields are encoded by their own FormBody and then joined to the original
            // form text.
            if (body instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                //添加公共参数
                MMKV mmkv = MMKV.defaultMMKV();
                if (mmkv.containsKey("token")) {
                    bodyBuilder.add("token", mmkv.decodeString("token"));
                }
                // channel is added on every form post, even without a stored token, while the
                // query branch below adds it only together with a token.
                bodyBuilder.add("channel", "1");
                if (mmkv.containsKey("login_code")) {
                    bodyBuilder.add("loginCode", mmkv.decodeString("login_code"));
                }
                builder = request.newBuilder();
                FormBody formBody = bodyBuilder.build();
                String postBodyString = bodyToString(request.body());
                // Example: body a=1 with stored token t and no login_code gives
                // a=1&token=t&channel=1. An empty or null original body gives token=t&channel=1
                // with no leading ampersand.
                postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(formBody);
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString));
            } else if (body instanceof MultipartBody) {
                // Parts are copied unchanged into a new FORM-type multipart body, and no shared
                // fields are added to it.
                List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                String postBodyString = "";
                for (MultipartBody.Part part : parts) {
                    bodyBuilder.addPart(part);
                    postBodyString += bodyToString(part.body())+"\n";
                }
                builder = request.newBuilder();
                builder.post(bodyBuilder.build());
            } else {
                // Other POST bodies, such as JSON, are sent unchanged.
                builder = request.newBuilder();
            }
        } else {
            HttpUrl.Builder httpUrl = request
                    .url()
                    .newBuilder().scheme(request.url().scheme())
                    .host(request.url().host());

            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv.containsKey("token")) {
                httpUrl.addQueryParameter("token", mmkv.decodeString("token"));
                httpUrl.addQueryParameter("channel", "1");
            }

            // Method and body are kept, and only the URL gains the parameters.
            builder = request.newBuilder().method(request
                    .method(), request
                    .body()).url(httpUrl
                    .build());
        }
        Response response = chain.proceed(builder.build());
        MediaType contentType = response.body().contentType();
        // string() reads the whole body and closes it, so a new ResponseBody with the same text
        // and content type is built for later readers.
        String bodyString = response.body().string();
        return response
                .newBuilder()
                .body(ResponseBody
                        .create(contentType, bodyString))
                .build();

    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. A null body yields an
     * empty string, which keeps the length check in the form branch from adding a leading
     * ampersand.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
