/*
 * Wraps one shared OkHttpClient, reached through getInstance, for blocking and asynchronous HTTP
 * calls. Cookies are stored per host name in GCLibSaveDataUtils' cookie store and sent back on
 * later requests to the same host. The async methods retry failed connections by carrying the
 * attempt count in the request tag and re-enqueuing the same Callback, then report the outcome
 * through GCOHttpResultCallback. asyncPostByteData also adds game version, device id and package
 * signature headers, and decodes the reply with the caller's secret before checking that it is
 * JSON. Failures are logged and, unless suppressed, reported through GCErrorLogHelper.
 */
package com.bradaza.gcsdk.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframewroklib.GCLibSaveDataUtils;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.utils.GCJsonCheckUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCMessageUtil;
import com.bradaza.gcsdk.utils.GCParamsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http 请求工具类
 *
 */
public class GCHttpHelper {
    /**
     * Created lazily in getInstance; the constructor is package-private, so code outside this
     * package can only get the client through getInstance.
     */
    private static GCHttpHelper instance = null;
    private OkHttpClient _okHttpClient;
    /**
     * Each attempt's tag starts at 0 and is compared with this limit in onFailure: tags 0 and 1
     * retry and tag 2 gives up, so a request is sent at most three times.
     */
    private int _retryTimesLimit = 2; // 最大重发次数


    // 单例
    GCHttpHelper() {
        // 初始化okhttpclient
        _okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Cookies are keyed by url.host(), so every path on the same host shares one
                    // cookie list.
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        GCLibSaveDataUtils.getSaveCookieData().put(url.host(), cookies);
                    }

                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = GCLibSaveDataUtils.getSaveCookieData().get(url.host());
                        // OkHttp expects a list here, so a host with nothing saved gets an empty
                        // list rather than null.
                        if (null == cookies) {
                            cookies = new ArrayList<>();
                        }
                        return cookies;
                    }
                })
                .build();
        // OkHttp's dispatcher limits govern enqueued calls only; the blocking execute calls in
        // postByteData and getData are not counted against them.
        _okHttpClient.dispatcher().setMaxRequestsPerHost(10); // 主机最大并发请求数（按主机名而不是ip计算）
        _okHttpClient.dispatcher().setMaxRequests(64); // 全局最大并发请求数
    }


    /**
     * The method itself is synchronized, so callers are serialized; the first call builds the
     * client and every later call returns that same instance.
     */
    public static synchronized GCHttpHelper getInstance() {
        if (null == instance) {
            synchronized (GCHttpHelper.class) {
                if (null == instance) {
                        instance = new GCHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Blocking call, so it belongs off Android's main thread. It returns the body text whatever
     * the status code is, and returns "" after logging and sending a crash log if an IOException
     * occurs.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String postByteData(final String uri,byte[] body){
        MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_OCTET_STREAM,body);
        Request request = new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();
        Call httpCall = _okHttpClient.newCall(request);
        String resultData = "";
        try {
            Response response = httpCall.execute();
            resultData = response.body().string();
        } catch (IOException e) {
            GCLogUtil.e(e);
            GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
        }

        return resultData;
    }

    /**
     * Same behavior as postByteData but as a plain GET with no body and no custom headers.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String getData( final String uri) {
        Request request = new Request.Builder()
                .url(uri)
                .build();
        Call httpCall = _okHttpClient.newCall(request);
        String resultData = "";
        try {
            Response response = httpCall.execute();
            resultData = response.body().string();
        } catch (IOException e) {
            GCLogUtil.e(e);
            GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
        }

        return resultData;
    }

    /**
     * 异步调用
     */

    public void asyncPostByteData(final String uri, byte[] requestData, String secret,final boolean isSendCrashLog,final GCOHttpResultCallback resultCallback) {
        // A missing URL fails at once through the callback, before any request is built. Passing
        // isSendCrashLog as true suppresses the error report here and in the later branches that
        // send reports.
        if(uri == null || uri.length() == 0){
            resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.URL_NULL_CODE,GCOCodeMsgConfig.URL_NULL_MSG));
            GCLogUtil.e(GCOCodeMsgConfig.URL_NULL_MSG);
            if(!isSendCrashLog){
                GCErrorLogHelper.sendErrorLog(GCOCodeConfig.URL_NULL_CODE,GCOCodeMsgConfig.URL_NULL_MSG);
            }
            return;
        }

        MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
        // The body is built once and kept final so that every retry posts the same RequestBody.
        final RequestBody body = RequestBody.create(MEDIA_TYPE_OCTET_STREAM,requestData);

        Call httpCall = null;
        try{
            // tag(0) marks the first attempt; onFailure reads the tag back as an int to count
            // retries.
            final Request.Builder requestBuilder = new Request.Builder()
                    .url(uri)
                    .tag(0)
                    .post(body);
            // Header values are computed while the request is built: getGCDeviceId may touch files
            // on its first call, and the signature lookup needs the activity context.
            requestBuilder.addHeader("gameVersion",GCOGlobalGame.getInstance().getGameVersion());
            requestBuilder.addHeader("deviceId",GCDeviceHelper.getGCDeviceId());
            requestBuilder.addHeader("packageSign",GCPackageHelper.getPackageSignMD5(GCOGlobalConfig.getInstance().getActivityContext()));

            final Request request = requestBuilder.build();
            httpCall = _okHttpClient.newCall(request);
        }catch (Exception e){
            GCLogUtil.d(e);
            resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE,GCOCodeMsgConfig.NETWORK_ERROR_MSG));
            return;
        }



        httpCall.enqueue(new Callback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onFailure(final Call call, IOException e) {
                // A retry rebuilds the request with the tag raised by one and re-reads the
                // headers, then enqueues this same Callback so it also handles the next outcome.
                int retryTimes = (int)call.request().tag();
                if(retryTimes < _retryTimesLimit) {
                    int newRetryTimes = retryTimes + 1;
                    final Request.Builder requestBuilder = new Request.Builder()
                            .url(uri)
                            .tag(newRetryTimes)
                            .post(body);
                    requestBuilder.addHeader("gameVersion",GCOGlobalGame.getInstance().getGameVersion());
                    requestBuilder.addHeader("deviceId",GCDeviceHelper.getGCDeviceId());
                    requestBuilder.addHeader("packageSign",GCPackageHelper.getPackageSignMD5(GCOGlobalConfig.getInstance().getActivityContext()));

                    final Request request = requestBuilder.build();
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    // Only the IOException from the last attempt is logged and reported; earlier
                    // failures are dropped silently.
                    resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE,GCOCodeMsgConfig.NETWORK_ERROR_MSG));
                    GCLogUtil.e(e);
                    if(!isSendCrashLog){
                        GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_ERROR_CODE,GCMessageUtil.getStackTrace(e)+"|"+GCOCodeMsgConfig.NETWORK_ERROR_MSG);
                    }
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse( Call call, Response response ){
                // 200
                if(response.code() == 200) {
                    String responseBody ;
                    try {
                        // string() reads the whole body once, and reading it consumes and closes
                        // the body.
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        GCLogUtil.eTag(GCOSysConfig.TAG, e);
                        resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                        return;
                    }
                    // 结果检测
                    if(responseBody == "" || responseBody.length() <= 0){
                        // The callback receives RESULT_EMPTY_ERROR_CODE, while the report is filed
                        // under NETWORK_RESPONSE_BODY_ERROR.
                        String errorMsg = GCMessageUtil.echoString(GCOCodeConfig.RESULT_EMPTY_ERROR_CODE,GCOCodeMsgConfig.RESULT_EMPTY_MSG);
                        resultCallback.onFailed(errorMsg);
                        if(!isSendCrashLog) {
                            GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_BODY_ERROR,errorMsg);
                        }

                    } else {
                        try{
                            // The body is decoded with the caller's secret, and only decoded text
                            // that passes GCJsonCheckUtil.validate reaches onSuccess. Otherwise
                            // the caller gets a parse failure, and the raw body plus the url go
                            // out as a crash log.
                            String resultData =  GCParamsUtil.deParams(secret,responseBody);
                            GCLogUtil.d(resultData);
                            boolean isJson = GCJsonCheckUtil.validate(resultData);
                            if(isJson){
                                resultCallback.onSuccess(resultData);
                            } else {
                                resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE,GCOCodeMsgConfig.RESULT_PARSE_MSG));
                                if(!isSendCrashLog) {
                                    GCErrorLogHelper.sendCrashLog("requestBody:" + responseBody+"|"+uri);
                                }
                            }

                        }catch(Exception e){
                            // This catch also receives exceptions thrown by the caller's own
                            // onSuccess, since that call sits inside the try; they are reported as
                            // a parse error.
                            resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE,GCOCodeMsgConfig.RESULT_PARSE_MSG));
                            e.printStackTrace();
                            if(!isSendCrashLog) {
                                GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e)+"|requestBody:" + responseBody+"|"+uri);
                            }
                        }
                    }

                }  else {
                    // Any status other than exactly 200, including other 2xx codes, lands here.
                    // The body is never read, so the response is closed explicitly, while code()
                    // and message() stay readable afterwards.
                    String errorContent = response.code()+"|"+response.message()+"|"+uri;
                    response.close();
                    GCLogUtil.vTag(GCOSysConfig.TAG, errorContent);

                    // The callback gets the HTTP status itself as the code, for example 404 or
                    // 500.
                    resultCallback.onFailed(GCMessageUtil.echoString(response.code(),GCOCodeMsgConfig.NETWORK_RESULT_ERROR_MSG));
                    if(!isSendCrashLog) {
                        GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_CODE_ERROR,errorContent);
                    }
                }

            }
        });
    }

    /**
     * Uses the same tag-based retry as asyncPostByteData but sends no custom headers and does no
     * decoding or JSON check, passing the body to onSuccess as received. Error reports are always
     * sent, because there is no suppression flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void asyncGetJsonData(final String uri, final GCOHttpResultCallback resultCallback) {

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(uri)
                .tag(0)
                .build();
        _okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e) {
                int retryTimes = (int)call.request().tag();
                if(retryTimes < _retryTimesLimit) {
                    int newRetryTimes = retryTimes + 1;
                    Request request = new Request.Builder()
                            .url(uri)
                            .tag(newRetryTimes)
                            .build();
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE,GCOCodeMsgConfig.NETWORK_ERROR_MSG));
                    GCLogUtil.e(e);
                    GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_ERROR_CODE,GCMessageUtil.getStackTrace(e)+"|"+GCOCodeMsgConfig.NETWORK_ERROR_MSG);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The Response object itself is logged, not its body.
                GCLogUtil.d(response);
                // 200
                if(response.code() == 200) {
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        GCLogUtil.eTag(GCOSysConfig.TAG, e);
                        resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                        return;
                    }

                    // 结果检测
                    if(responseBody == "" || responseBody.length() <= 0){
                        // An empty body is a failure, even with status 200.
                        resultCallback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_EMPTY_ERROR_CODE,GCOCodeMsgConfig.RESULT_EMPTY_MSG));
                    } else {
                        resultCallback.onSuccess(responseBody);
                    }

                }  else {
                    // Same non-200 handling as in asyncPostByteData: close, log, pass the status
                    // to the callback, and report.
                    String errorContent = response.code()+"|"+response.message()+"|"+uri;
                    response.close();
                    GCLogUtil.vTag(GCOSysConfig.TAG, errorContent);
                    resultCallback.onFailed(GCMessageUtil.echoString(response.code(),GCOCodeMsgConfig.NETWORK_RESULT_ERROR_MSG));
                    GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_CODE_ERROR,errorContent);
                }
            }

        });



    }

    public void asyncUploadFile(final String uri,final Callback callback) {
    }

    public void asyncGetImages(final String uri, final Callback callback) {
    }

    }
