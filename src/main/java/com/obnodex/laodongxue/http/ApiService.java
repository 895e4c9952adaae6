package com.obnodex.laodongxue.http;

import com.obnodex.laodongxue.http.bean.AllCourseBean;
import com.obnodex.laodongxue.http.bean.CompanyAboutBean;
import com.obnodex.laodongxue.http.bean.CourseInfoBean;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.ExchangeBean;
import com.obnodex.laodongxue.http.bean.ExchangeHistoryBean;
import com.obnodex.laodongxue.http.bean.ExchangeSuccessBean;
import com.obnodex.laodongxue.http.bean.FilterLocationBean;
import com.obnodex.laodongxue.http.bean.GetCodeBean;
import com.obnodex.laodongxue.http.bean.HomeBean;
import com.obnodex.laodongxue.http.bean.HomeWorkBean;
import com.obnodex.laodongxue.http.bean.InvestHistoryBean;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.MarketListBean;
import com.obnodex.laodongxue.http.bean.MessageBean;
import com.obnodex.laodongxue.http.bean.MyCourseBean;
import com.obnodex.laodongxue.http.bean.OrderInfoBean;
import com.obnodex.laodongxue.http.bean.PlayBackBean;
import com.obnodex.laodongxue.http.bean.PlayVideoInfoBean;
import com.obnodex.laodongxue.http.bean.RequestLoginStatusBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.http.bean.ScreenBean;
import com.obnodex.laodongxue.http.bean.SearchBean;
import com.obnodex.laodongxue.http.bean.SearchBeforeBean;
import com.obnodex.laodongxue.http.bean.SearchKeyBean;
import com.obnodex.laodongxue.http.bean.StudyHistoryBean;
import com.obnodex.laodongxue.http.bean.UpdateBean;
import com.obnodex.laodongxue.http.bean.WxLoginBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The school server's API. Paths are relative and resolve against the bound school's address
 * (RetrofitUtils); the methods with @Url take a full address instead. Every reply is the envelope
 * {code, msg, data}; the converter in RetrofitUtils hands on data, so the types here are the beans.
 * LogInterceptor adds phone_type, device_uuid, version and token to every request (query for GET,
 * form fields for POST except multipart): the server tells the user by that token.
 * A null or missing data is read as an empty list / "" / empty bean; a list type wants a JSON array.
 * A refusal (wrong password, unpaid order, used code ...) is code != 200 with the reason in msg.
 */
public interface ApiService {

    // ---------------- Index ----------------

    @GET("appdata/Index/index")
    Observable<HomeBean> getHome();

    @GET("appdata/Index/loginSwitch")
    Observable<RequestLoginStatusBean> getRequestLogin();

    @GET("appdata/Index/update")
    Observable<UpdateBean> getUpdateInfo();

    @GET("appdata/Index/message")
    Observable<List<MessageBean>> getMessage();

    @GET("appdata/Index/area")
    Observable<FilterLocationBean> getFilterLocation();

    @GET("appdata/Index/market")
    Observable<MarketListBean> getSecondMarket(@Query("type") String type);

    @GET("appdata/Index/companyAbout")
    Observable<List<CompanyAboutBean>> getCompanyAbout();

    @FormUrlEncoded
    @POST("appdata/Index/saveLog")
    Observable<EmptyBean> saveLog(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("appdata/Index/sendLog")
    Observable<Response<EmptyBean>> sendLog(@FieldMap Map<String, String> map);

    /** The school lookup: domain is the one the user typed, url the fixed lookup address. */
    @FormUrlEncoded
    @POST
    Observable<SchoolData> getSchoolData(@Field("url") String domain, @Url String url);

    // ---------------- Users ----------------

    /** url: the school's login address ending in /appdata/Users/login (or "" for the base). */
    @FormUrlEncoded
    @POST
    Observable<LoginBean> Login(@Url String url, @FieldMap Map<String, String> map);

    /** studentId: callers pass the token or ""; the user is the one of LogInterceptor's token. */
    @FormUrlEncoded
    @POST("appdata/Users/userInfo")
    Observable<LoginBean> getUserInfo(@Field("studentId") String studentId);

    /**
     * Parts: phone_type, version, token, optional truename, gender (1/2/3) and the file part
     * "image". data: the new portrait address, or "" when no image was sent.
     */
    @Multipart
    @POST("appdata/Users/setUserInfo")
    Observable<String> setUserInfo(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("appdata/Users/signUp")
    Observable<EmptyBean> signUp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/getCode")
    Observable<GetCodeBean> getCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/registCode")
    Observable<GetCodeBean> getRegistCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/verifyCodeForget")
    Observable<GetCodeBean> verifyCodeForget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/verifyCode")
    Observable<EmptyBean> getVerifyCode(@Field("type") String type, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/changePwd")
    Observable<List<EmptyBean>> changePwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/resetPassword")
    Observable<EmptyBean> resetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/wxLogin")
    Observable<WxLoginBean> wxLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Users/wxBind")
    Observable<WxLoginBean> wxBind(@FieldMap Map<String, String> map);

    @GET("appdata/Users/homework")
    Observable<List<HomeWorkBean>> getHomeWork(@QueryMap Map<String, String> map);

    @GET("appdata/Users/checkApply")
    Observable<EmptyBean> checkAppply(@Query("eventId") String eventId, @Query("studentId") String studentId);

    @FormUrlEncoded
    @POST("appdata/Users/applyEvents")
    Observable<EmptyBean> applyEvents(@FieldMap Map<String, String> map);

    // ---------------- Course ----------------

    @GET("appdata/Course/screens")
    Observable<ScreenBean> getScreens();

    @GET("appdata/Course/courseList")
    Observable<List<AllCourseBean>> getCourses(@QueryMap Map<String, String> map);

    @GET("appdata/Course/courseInfo")
    Observable<CourseInfoBean> getCourseInfo(@QueryMap Map<String, String> map);

    @GET("appdata/Course/myCourse")
    Observable<List<MyCourseBean>> getMyCourse(@QueryMap Map<String, String> map);

    @GET("appdata/Course/history")
    Observable<List<StudyHistoryBean>> getHistory(@QueryMap Map<String, String> map);

    @GET("appdata/Course/playBack")
    Observable<List<PlayBackBean>> getPlayBack(@QueryMap Map<String, String> map);

    @GET("appdata/Course/videoInfo")
    Observable<PlayVideoInfoBean> getVideoInfo(@QueryMap Map<String, String> map);

    /** tid: the lesson's access key (the tid of a lesson row). */
    @GET("appdata/Course/getKey")
    Observable<KeyBean> getKey(@Query("tid") String tid);

    /** url: the fixed live-info address; liveid: the live room. */
    @GET
    Observable<KeyBean> getLiveInfo(@Url String url, @Query("liveid") String liveid);

    @FormUrlEncoded
    @POST("appdata/Course/studyLog")
    Observable<Response<EmptyBean>> studyLog(@FieldMap Map<String, String> map);

    @GET("appdata/Course/hotSearch")
    Observable<SearchBeforeBean> getHotSearch();

    @POST("appdata/Course/deleteHistory")
    Observable<EmptyBean> deleteHistory();

    @GET("appdata/Course/searchKey")
    Observable<List<SearchKeyBean>> getSearchKey(@Query("keyword") String keyword);

    @GET("appdata/Course/search")
    Observable<Response<SearchBean>> search(@Query("keyword") String keyword, @Query("page") String page);

    // ---------------- Order ----------------

    @GET("appdata/Order/orderInfo")
    Observable<OrderInfoBean> getOrderInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appdata/Order/buyCourse")
    Observable<List<EmptyBean>> buyCourse(@FieldMap Map<String, String> map);

    /** out_trade_no; ok (data []) once the order is paid, code != 200 while unpaid. */
    @FormUrlEncoded
    @POST("appdata/Order/payStatus")
    Observable<List<EmptyBean>> queryPayStatus(@FieldMap Map<String, String> map);

    @GET("appdata/Order/userOrder")
    Observable<List<CourseSignUpBean>> getUserOrder(@QueryMap Map<String, String> map);

    @GET("appdata/Order/investHistory")
    Observable<List<InvestHistoryBean>> getInvestHistory();

    /** code: the exchange code the user typed (sent untrimmed). */
    @FormUrlEncoded
    @POST("appdata/Order/exchange")
    Observable<ExchangeSuccessBean> exchange(@Field("code") String code);

    @GET("appdata/Order/exchangeList")
    Observable<List<ExchangeBean>> getExchangeHistory();

    /** type: "0" unused codes, "1" used ones. */
    @GET("appdata/Order/userExchange")
    Observable<List<ExchangeHistoryBean>> getUserExchange(@Query("type") String type);

    // ---------------- Demo (RequestUtils' demo calls) ----------------

    @GET("appdata/Demo/user")
    Observable<Demo> getUser();

    @FormUrlEncoded
    @POST("appdata/Demo/user")
    Observable<Response<Demo>> postUser(@Header("Authorization") String token, @Field("id") String id);

    @FormUrlEncoded
    @PUT("appdata/Demo/user")
    Observable<Response<Demo>> put(@HeaderMap Map<String, String> headers, @Field("city") String city);

    @DELETE("appdata/Demo/user")
    Observable<Response<Demo>> delete(@Header("Authorization") String token, @Query("id") int id);

    @Multipart
    @POST("appdata/Demo/upload")
    Observable<Response<Demo>> uploadImage(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    @Multipart
    @POST("appdata/Demo/upload")
    Observable<Response<Demo>> uploadImages(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> files);
}
