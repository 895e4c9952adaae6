/*
 * Starts the app's network requests and hands each result to an observer from the caller. Each
 * method takes the observable returned by one method of the service from
 * RetrofitUtils.getApiService(). It applies the transformer from RxHelper.observableIO2Main, built
 * from the given activity, context or fragment, and subscribes an observer, which starts the
 * request. Most methods take a MyObserver; the log, search and demo methods take observers of
 * Retrofit Response wrappers, and saveLog supplies its own observer. The methods keep no state;
 * the last group builds headers and multipart bodies itself before calling the service.
 */
package com.obnodex.laodongxue.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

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
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Has no fields and no instance methods; every member is static, so callers use the class name
 * directly.
 */
public class RequestUtils {
    public static void getHome(Activity activity, MyObserver<HomeBean> myObserver) {
        // Nothing is sent until subscribe, because the observable Retrofit returns is cold;
        // compose has to come before subscribe so that the observer receives the transformed
        // stream and not the raw one.
        RetrofitUtils.getApiService().getHome()
                .compose(RxHelper.<HomeBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void getScreens(Activity activity, MyObserver<ScreenBean> myObserver) {
        RetrofitUtils.getApiService().getScreens()
                .compose(RxHelper.<ScreenBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    /**
     * The map is handed to the service unchanged; which keys it needs is set by the service
     * method, not checked here.
     */
    public static void getCourses(Activity activity,Map<String,String> map, MyObserver<List<AllCourseBean>> myObserver){
        RetrofitUtils.getApiService().getCourses(map)
                .compose(RxHelper.<List<AllCourseBean>>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void getInvestHistory(Activity activity, MyObserver<List<InvestHistoryBean>> myObserver){
        RetrofitUtils.getApiService().getInvestHistory()
                .compose(RxHelper.<List<InvestHistoryBean>>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void getHotSearch(Activity activity ,MyObserver<SearchBeforeBean> myObserver){
        RetrofitUtils.getApiService().getHotSearch()
                .compose(RxHelper.<SearchBeforeBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void deleteHistory(Activity activity,MyObserver<EmptyBean> myObserver){
        RetrofitUtils.getApiService().deleteHistory()
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void getPlayBack(Activity activity, Map<String,String> map,MyObserver<List<PlayBackBean>> myObserver){
        RetrofitUtils.getApiService().getPlayBack(map)
                .compose(RxHelper.<List<PlayBackBean>>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    /**
     * tid is passed through untouched as the only argument of getKey.
     */
    public static void getkey(Activity activity, String tid, MyObserver<KeyBean> myObserver){
        RetrofitUtils.getApiService().getKey(tid)
                .compose(RxHelper.<KeyBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    /**
     * The endpoint address is fixed here and the caller's liveid goes second. getSchoolData passes
     * its two strings in the opposite order, so each call must keep the parameter order of its own
     * service method.
     */
    public static void getLiveInfo(Activity activity, String liveid , MyObserver<KeyBean> myObserver){
        RetrofitUtils.getApiService().getLiveInfo("http://live.sample-edu.example/index/index/liveIdInfo",liveid)
                .compose(RxHelper.<KeyBean>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    public static void getHistory(Activity activity, Map<String,String> map, MyObserver<List<StudyHistoryBean>> myObserver){
        RetrofitUtils.getApiService().getHistory(map)
                .compose(RxHelper.<List<StudyHistoryBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    public static void getExchangeHisotry(Activity activity,MyObserver<List<ExchangeBean>> myObserver){
        RetrofitUtils.getApiService().getExchangeHistory()
                .compose(RxHelper.<List<ExchangeBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    public static void getVideoInfo(Activity activity,Map<String,String> map,MyObserver<PlayVideoInfoBean> myObserver){
        RetrofitUtils.getApiService().getVideoInfo(map)
                .compose(RxHelper.<PlayVideoInfoBean>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * Text fields travel as a map of RequestBody values and the image as one MultipartBody.Part
     * that the caller builds, the way uploadImage does below; the reply is read as a plain String.
     */
    public static void setUserInfo(Activity activity,Map<String, RequestBody> map,MultipartBody.Part file,MyObserver<String> myObserver){
        RetrofitUtils.getApiService().setUserInfo(map,file)
                .compose(RxHelper.<String>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * domain comes first and the fixed address second, the reverse of getLiveInfo.
     */
    public static void getSchoolData (Activity activity,String domain,MyObserver<SchoolData> myObserver){
        RetrofitUtils.getApiService().getSchoolData(domain,"http://wangxiao.sample-edu.example/admin/appdata/schoolData")
                .compose(RxHelper.<SchoolData>observableIO2Main(activity))
                .subscribe(myObserver);

    }
    public static void getMyCourse(Activity activity,Map<String,String> map,MyObserver<List<MyCourseBean>> observer){
        RetrofitUtils.getApiService().getMyCourse(map)
                .compose(RxHelper.<List<MyCourseBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getHomework(Activity activity,Map<String,String> map,MyObserver<List<HomeWorkBean>> observer){
        RetrofitUtils.getApiService().getHomeWork(map)
                .compose(RxHelper.<List<HomeWorkBean>>observableIO2Main(activity))
                .subscribe(observer);

    }

    /**
     * getPhoneCode, getRegistCode and verifyCodeForget all deliver a GetCodeBean but call
     * different service methods, so swapping one for another sends the same map to a different
     * request.
     */
    public static void getPhoneCode(Activity activity,Map<String,String> map, MyObserver<GetCodeBean> observer ){
        RetrofitUtils.getApiService().getCode(map)
                .compose(RxHelper.<GetCodeBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    public static void getRegistCode(Activity activity,Map<String,String> map,MyObserver<GetCodeBean> observer){
        RetrofitUtils.getApiService().getRegistCode(map)
                .compose(RxHelper.<GetCodeBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void verifyCodeForget(Activity activity,Map<String,String> map,MyObserver<GetCodeBean> observer){
        RetrofitUtils.getApiService().verifyCodeForget(map)
                .compose(RxHelper.<GetCodeBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getOrderInfo(Activity activity,Map<String,String> map, MyObserver<OrderInfoBean> observer){
        RetrofitUtils.getApiService().getOrderInfo(map)
                .compose(RxHelper.<OrderInfoBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * buyCourse and queryPayStatus are not chained here; each call starts one independent request,
     * and any follow-up has to be started by the caller.
     */
    public static void buyCourse(Activity activity, Map<String,String> map, MyObserver<List<EmptyBean>> observer){
        RetrofitUtils.getApiService().buyCourse(map)
                .compose(RxHelper.<List<EmptyBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void queryPayStatus(Activity activity, Map<String,String> map, MyObserver<List<EmptyBean>> observer){
        RetrofitUtils.getApiService().queryPayStatus(map)
                .compose(RxHelper.<List<EmptyBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getUserOrder(Activity activity,Map<String,String> map,MyObserver<List<CourseSignUpBean>> observer){
        RetrofitUtils.getApiService().getUserOrder(map)
                .compose(RxHelper.<List<CourseSignUpBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * type is the only argument; the returned list is typed as ExchangeHistoryBean, unlike
     * getExchangeHisotry, which reads ExchangeBean.
     */
    public static void getUserExchange(Activity activity, String type, MyObserver<List<ExchangeHistoryBean>> myObserver){
        RetrofitUtils.getApiService().getUserExchange(type)
                .compose(RxHelper.<List<ExchangeHistoryBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * changePwd expects a list of EmptyBean while resetPassword below expects a single EmptyBean,
     * so each observer's type has to match what its own service method declares.
     */
    public static void changePwd(Activity activity,Map<String,String> map, MyObserver<List<EmptyBean>> myObserver){
        RetrofitUtils.getApiService().changePwd(map)
                .compose(RxHelper.<List<EmptyBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    public static void resetPassword(Activity activity,Map<String,String> map,MyObserver<EmptyBean> myObserver){
        RetrofitUtils.getApiService().resetPassword(map)
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(myObserver);
    }

    public static void getMessage(Activity activity,MyObserver<List<MessageBean>> myObserver){
        RetrofitUtils.getApiService().getMessage()
                .compose(RxHelper.<List<MessageBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * Takes a plain Observer of Retrofit's Response, so a reply with a non-2xx status arrives
     * through onNext with its status code instead of failing as an HttpException.
     */
    public static void sendLog(Activity activity,Map<String,String> map,Observer<Response<EmptyBean>> myObserver){
        RetrofitUtils.getApiService().sendLog(map)
                .compose(RxHelper.<Response<EmptyBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * Same shape as sendLog, including the Response wrapper, but calls a different service method.
     */
    public static void studyLog(Activity activity,Map<String,String> map,Observer<Response<EmptyBean>> myObserver){
        RetrofitUtils.getApiService().studyLog(map)
                .compose(RxHelper.<Response<EmptyBean>>observableIO2Main(activity))
                .subscribe(myObserver);

    }

    /**
     * Takes no arguments; whatever identifies the user has to come from the service or client
     * setup, not from this call.
     */
    public static void requestLoginStatus(Activity activity,MyObserver<RequestLoginStatusBean> observer){
        RetrofitUtils.getApiService().getRequestLogin()
                .compose(RxHelper.<RequestLoginStatusBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    public static void getCourseInfo(Activity activity,Map<String,String> map, MyObserver<CourseInfoBean> observer){
        RetrofitUtils.getApiService().getCourseInfo(map)
                .compose(RxHelper.<CourseInfoBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    /**
     * keyword is sent exactly as given, with no trimming or empty check, so an empty string still
     * starts a request.
     */
    public static void getSearchKey(Activity activity,String keyword, MyObserver<List<SearchKeyBean>> observer){
        RetrofitUtils.getApiService().getSearchKey(keyword)
                .compose(RxHelper.<List<SearchKeyBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void exchange(Activity activity,String code,MyObserver<ExchangeSuccessBean> observer){
        RetrofitUtils.getApiService().exchange(code)
                .compose(RxHelper.<ExchangeSuccessBean>observableIO2Main(activity))
                .subscribe(observer);

    }
    public static void regist(Activity activity, Map<String,String> map, MyObserver<EmptyBean> observer){
        RetrofitUtils.getApiService().signUp(map)
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    public static void wxBind(Activity activity,Map<String,String> map,MyObserver<WxLoginBean> observer){
        RetrofitUtils.getApiService().wxBind(map)
                .compose(RxHelper.<WxLoginBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * eventId goes first and studentId second, in checkAppply's order; both are Strings, so
     * swapped arguments would still compile.
     */
    public static void isApplyEvent(Activity activity,String eventId,String studentId,MyObserver<EmptyBean> observer){
        RetrofitUtils.getApiService().checkAppply(eventId,studentId)
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    /**
     * Unlike the other calls, the caller supplies the request address in url, passed first, with
     * the form fields in map.
     */
    public static void login(Activity activity,String url ,Map<String,String> map, MyObserver<LoginBean> observer){
        RetrofitUtils.getApiService().Login(url,map)
                .compose(RxHelper.<LoginBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    public static void wxLogin(Activity activity,Map<String,String> map,MyObserver<WxLoginBean> observer){
        RetrofitUtils.getApiService().wxLogin(map)
                .compose(RxHelper.<WxLoginBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    public static void applyEvents(Activity activity,Map<String,String> map,MyObserver<EmptyBean> observer){
        RetrofitUtils.getApiService().applyEvents(map)
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getFilterLocation(Activity activity,MyObserver<FilterLocationBean> observer){
        RetrofitUtils.getApiService().getFilterLocation()
                .compose(RxHelper.<FilterLocationBean>observableIO2Main(activity))
                .subscribe(observer);

    }

    /**
     * Reuses LoginBean as the result type, so the observer reads the same fields that login
     * delivers.
     */
    public static void getUserInfo(Activity activity,String studentId, MyObserver<LoginBean> observer){
        RetrofitUtils.getApiService().getUserInfo(studentId)
                .compose(RxHelper.<LoginBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * Takes any Context rather than an Activity and uses the Context overload of
     * observableIO2Main, so it can be called where no activity is at hand.
     */
    public static void  appUpdate(Context context,MyObserver<UpdateBean> observer){
        RetrofitUtils.getApiService().getUpdateInfo()
                .compose(RxHelper.<UpdateBean>observableIO2Main(context))
                .subscribe(observer);
    }

    /**
     * The map's values are Objects rather than Strings, and the result goes to an anonymous
     * MyObserver built from the same FragmentActivity whose two overrides are empty, so the caller
     * gets no callback on success or failure.
     */
    public static void saveLog(FragmentActivity context,Map<String,Object>map){
        RetrofitUtils.getApiService().saveLog(map)
                .compose(RxHelper.<EmptyBean>observableIO2Main(context))
                .subscribe(new MyObserver<EmptyBean>(context) {
                    // The reply body is discarded.
                    @Override
                    public void onSuccess(EmptyBean bean) {

                    }

                    // Failures stop here with no action in this override.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * type goes ahead of map, in getVerifyCode's parameter order.
     */
    public static void verityCode(Activity activity,String type,Map<String,String> map, MyObserver<EmptyBean> observer){
        RetrofitUtils.getApiService().getVerifyCode(type,map)
                .compose(RxHelper.<EmptyBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getSecondMarket(Activity activity,String type,MyObserver<MarketListBean> observer){
        RetrofitUtils.getApiService().getSecondMarket(type)
                .compose(RxHelper.<MarketListBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getCompanAbout(Activity activity,MyObserver<List<CompanyAboutBean>> observer){
        RetrofitUtils.getApiService().getCompanyAbout()
                .compose(RxHelper.<List<CompanyAboutBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * page is a String, not a number, and the LoadMoreObserver receives the full Response for each
     * page, so it can read the status and headers as well as the SearchBean body.
     */
    public static void search(Activity activiy,String keyword, String page, LoadMoreObserver<Response<SearchBean>> observer){
        RetrofitUtils.getApiService().search(keyword,page)
                .compose(RxHelper.<Response<SearchBean>>observableIO2Main(activiy))
                .subscribe(observer);
    }



//================================Rxjava2+retrofit2+rxlifecycle2网络请求过程==================================================
    //无参数的
    public static void getDemo(Activity context,MyObserver<Demo> observer) {
        RetrofitUtils.getApiService().getUser()
                .compose(RxHelper.<Demo>observableIO2Main(context))
                .subscribe(observer);
    }
  //带参数的
    public static void postDemo(RxAppCompatActivity activity, String token, String id, Observer<Response<Demo>> observer) {
        // Accepts an RxAppCompatActivity through its own overload of observableIO2Main; token and
        // id go to postUser in that order.
        RetrofitUtils.getApiService().postUser(token,id)
                .compose(RxHelper.<Response<Demo>>observableIO2Main(activity))
                .subscribe(observer);
    }
   //获取response<>数据
    public static void putDemo(RxFragment fragment, String reqId, Observer<Response<Demo>> observer) {
        // Headers are built per call in a fresh map; Accept asks for JSON, and Authorization
        // carries reqId exactly as given, with no prefix added.
        Map<String,String> headers=new HashMap<>();
        headers.put("Accept","application/json");
        headers.put("Authorization",reqId);
        // The second argument is a fixed string literal, so every call sends the same value
        // whatever the caller passes.
        RetrofitUtils.getApiService().put(headers,"厦门")
                .compose(RxHelper.<Response<Demo>>observableIO2Main(fragment))
                .subscribe(observer);
    }

    /**
     * 删除
     * @param fragment
     * @param observer
     */
    public static void deleteDemo(RxFragment fragment,String token,Observer<Response<Demo>> observer){
        RetrofitUtils.getApiService().delete(token,1)
                .compose(RxHelper.<Response<Demo>>observableIO2Main(fragment))
                .subscribe(observer);
    }


    /**
     * 上传单个图片
     * @param fragment
     * @param token
     * @param path
     * @param observer
     */
    public static void uploadImage(RxFragment fragment,String token,String path,Observer<Response<Demo>> observer){
        // Creating the File only wraps the path; nothing is read or checked here, so a missing
        // file shows up only when the request body is written.
        File file=new File(path);
        Map<String,String> headers=new HashMap<>();
        headers.put("Accept","application/json");
        headers.put("Authorization",token);
        RequestBody body=RequestBody.create(MediaType.parse("image/*"),file);
        // The form field is named file and the filename comes from the path's last segment; for
        // example, a path ending in a.png sends filename a.png.
        MultipartBody.Part imgBody=MultipartBody.Part.createFormData("file",file.getName(),body);
        RetrofitUtils.getApiService().uploadImage(headers,imgBody)
                .compose(RxHelper.<Response<Demo>>observableIO2Main(fragment))
                .subscribe(observer);
    }

    /**
     * 多个图片上传
     * @param fragment
     * @param token
     * @param observer
     */
    public static void upLoadImg(RxFragment fragment, String token, List<File> files, Observer<Response<Demo>> observer){
        // Same two headers as uploadImage, rebuilt for this call.
        Map<String,String> headers=new HashMap<>();
        headers.put("Accept","application/json");
        headers.put("Authorization",token);
        // FORM makes the body multipart/form-data; each file becomes its own part under the same
        // field name, file, so the server receives repeated file fields in list order.
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i <files.size() ; i++) {
            File file=files.get(i);
            RequestBody body=RequestBody.create(MediaType.parse("image/*"),file);
            builder.addFormDataPart("file",file.getName(),body);
        }
        // build() throws IllegalStateException when no part was added, so an empty files list
        // fails here before any request is made; otherwise only the parts are kept and handed to
        // uploadImages.
        List<MultipartBody.Part>parts=builder.build().parts();
        RetrofitUtils.getApiService().uploadImages(headers,parts)
                .compose(RxHelper.<Response<Demo>>observableIO2Main(fragment))
                .subscribe(observer);
    }
}
