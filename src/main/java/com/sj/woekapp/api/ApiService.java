/*
 * Declares every backend call the app makes as a Retrofit method: most are form-encoded POSTs, two
 * upload a multipart body, a few are plain GETs and one streams a file from any URL. The instance
 * from ApiClient.getService runs each call through HeaderInterceptor, which adds the login token
 * to form POSTs and GET URLs that lack one; multipart uploads pass it unchanged.
 */
package com.sj.woekapp.api;

import com.sj.woekapp.bean.AccountData;
import com.sj.woekapp.bean.ArticleBean;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.BaseMsgBean;
import com.sj.woekapp.bean.BbsData;
import com.sj.woekapp.bean.CommentBean;
import com.sj.woekapp.bean.CreditCardListBean;
import com.sj.woekapp.bean.CustomersBean;
import com.sj.woekapp.bean.GrabListBean;
import com.sj.woekapp.bean.HeaderBean;
import com.sj.woekapp.bean.ImageUpBean;
import com.sj.woekapp.bean.IndexData;
import com.sj.woekapp.bean.MarketData;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.bean.PayBean;
import com.sj.woekapp.bean.ProductListBean;
import com.sj.woekapp.bean.ReportListBean;
import com.sj.woekapp.bean.SettingData;
import com.sj.woekapp.bean.UserBean;
import com.sj.woekapp.bean.UserInfoData;
import com.sj.woekapp.bean.VersionBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for the app backend; every call returns an RxJava Observable that runs only when
 * subscribed, usually through ApiClient.subscribe so ResponseCallback sees the result.
 */
public interface ApiService {

    @POST("Android/Account/registerCode")
    @FormUrlEncoded
    Observable<Base> getRegisterCode(@Field("phone") String phone);


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);


    @GET("fuse/page/android")
    Observable<BaseMsgBean> getAndroidPage();


    @FormUrlEncoded
    @POST("Android/Account/register")
    Observable<Base> register(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    /**
     * A MultipartBody is not a FormBody, so HeaderInterceptor adds no token here; a token would
     * have to be one of the body's parts.
     */
    @POST("fuse/article/img_post")
    Observable<ImageUpBean> uploadArticleImage(@Body MultipartBody body);


    /**
     * Each map entry becomes a form field through its toString value, and Retrofit rejects a null
     * key or value with an exception. A token entry in the map stops HeaderInterceptor from adding
     * a second one.
     */
    @FormUrlEncoded
    @POST("fuse/click/orbit")
    Observable<Base> logClick(@FieldMap Map<String, Object> params);


    @POST("fuse/User/setAvatar")
    Observable<HeaderBean> uploadAvatar(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("Android/Account/mobileLogin")
    Observable<UserBean> login(@Field("phone") String phone, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("Android/Article/userArticle")
    Observable<ArticleBean> getUserArticles(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("Android/Page/renpinke")
    Observable<MoreData> getRenpinkeList(@Field("token") String token, @Field("time") String time);


    @FormUrlEncoded
    @POST("Android/Page/renpinkeCustomer")
    Observable<AccountData> getCustomerList(@Field("token") String token, @Field("time") String time);


    @FormUrlEncoded
    @POST("Android/Account/rePasswordCode")
    Observable<Base> getResetPasswordCode(@Field("phone") String phone);


    @FormUrlEncoded
    @POST("Android/Account/rePassword")
    Observable<Base> resetPassword(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("Android/User/current")
    Observable<UserInfoData> getCurrentUser(@Field("token") String token);

    @FormUrlEncoded
    @POST("Android/User/setInfo")
    Observable<Base> setUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("Android/Article/recommendList")
    Observable<BbsData> getRecommendList(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("Android/Article/getComment")
    Observable<CommentBean> getComments(@Field("articleId") String articleId, @Field("page") int page);


    @FormUrlEncoded
    @POST("Android/product/itemList")
    Observable<ProductListBean> getProductList(@Field("itemId") String itemId);


    @FormUrlEncoded
    @POST("Android/CreditCard/itemList")
    Observable<CreditCardListBean> getCreditCardList(@Field("itemId") String itemId);


    @FormUrlEncoded
    @POST("Android/Article/listByCategory")
    Observable<ArticleBean> getArticlesByCategory(@Field("category_name") String categoryName, @Field("page") int page);

    @FormUrlEncoded
    @POST("Android/Page/shop")
    Observable<MarketData> getShop(@Field("token") String token);


    /**
     * This GET has no query string, so when a user is logged in HeaderInterceptor turns it into
     * website/version/checkVersion?token=<token>.
     */
    @GET("website/version/checkVersion")
    Observable<BaseMsgBean> checkVersion();




    /**
     * page is a String here, but form encoding sends it as text either way, so "2" and an int 2
     * reach the server the same.
     */
    @FormUrlEncoded
    @POST("Android/UserNeed/getMyCustomers")
    Observable<CustomersBean> getMyCustomers(@Field("page") String page);


    @GET("fuse/data/grabList ")
    Observable<GrabListBean> getGrabList();


    @GET("fuse/Page/setting")
    Observable<SettingData> getSettings();


    @FormUrlEncoded
    @POST("fuse/data/grabUp")
    Observable<GrabListBean> grabProduct(@Field("product_id") String productId, @Field("token") String token);


    @GET("website/Version/AndroidVersion")
    Observable<VersionBean> getAppVersion();


    @FormUrlEncoded
    @POST("Android/report/reportList")
    Observable<ReportListBean> getReportList(@Field("token") String token, @Field("page") int page);


    @FormUrlEncoded
    @POST("Android/Page/home")
    Observable<IndexData> getHome(@Field("token") String token);

    /**
     * No token field is declared, so when a user is logged in HeaderInterceptor appends one after
     * reportId and payment.
     */
    @FormUrlEncoded
    @POST("Android/report/pay")
    Observable<PayBean> payReport(@Field("reportId") String reportId, @Field("payment") String payment);

    @FormUrlEncoded
    @POST("fuse/data/active")
    Observable<Base> reportActive(@FieldMap Map<String, Object> params);


}
