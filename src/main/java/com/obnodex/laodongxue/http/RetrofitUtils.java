package com.obnodex.laodongxue.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.obnodex.laodongxue.common.MyApplication;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the ApiService against the bound school's address (SchoolData.getUrl() stored under
 * "SCHOOL_DATA"), and builds it again when that address changes.
 */
public class RetrofitUtils {

    /** Used while no school is bound (or its address is not a valid http url). */
    private static final String PLACEHOLDER_URL = "http://localhost/";

    private static ApiService apiService;

    private static String currentBaseUrl;

    public static synchronized ApiService getApiService() {
        String baseUrl = schoolBaseUrl();
        if (apiService == null || !baseUrl.equals(currentBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LogInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            currentBaseUrl = baseUrl;
        }
        return apiService;
    }

    /** The school's address with a trailing "/", so the relative paths resolve under it. */
    private static String schoolBaseUrl() {
        SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, MyApplication.getContext());
        if (school == null || TextUtils.isEmpty(school.getUrl())) {
            return PLACEHOLDER_URL;
        }
        String url = school.getUrl().trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return HttpUrl.parse(url) == null ? PLACEHOLDER_URL : url;
    }

    /**
     * Reads the envelope {code, msg, data}: code 200 hands on data as the service's type (for
     * Response&lt;X&gt; services Retrofit asks for X), any other code fails with ApiException.
     * A missing or null data becomes an empty list, an empty string or an empty bean, since
     * RxJava passes on no null.
     */
    private static final class EnvelopeConverterFactory extends Converter.Factory {

        private static final Type ENVELOPE = new TypeToken<BaseResponse<JsonElement>>() {
        }.getType();

        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            final Class<?> rawType = TypeToken.get(type).getRawType();
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    BaseResponse<JsonElement> envelope;
                    try {
                        envelope = gson.fromJson(value.charStream(), ENVELOPE);
                    } finally {
                        value.close();
                    }
                    if (envelope == null) {
                        throw new IOException("empty response");
                    }
                    if (envelope.getCode() != 200) {
                        throw new ApiException(envelope.getCode(), envelope.getMsg() == null ? "" : envelope.getMsg());
                    }
                    JsonElement data = envelope.getData();
                    if (data == null || data.isJsonNull()) {
                        if (rawType == String.class) {
                            return "";
                        }
                        data = Collection.class.isAssignableFrom(rawType) ? new JsonArray() : new JsonObject();
                    }
                    return gson.fromJson(data, type);
                }
            };
        }
    }
}
