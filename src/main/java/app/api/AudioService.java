/*
 * Declares the Retrofit HTTP endpoints behind the app's audio tools, account and membership flow,
 * and file downloads. Most calls are form-encoded POSTs to a few /audioed/ paths. The same path
 * serves several operations, and the value sent in the method field chooses among them. As a
 * result, two methods here can hit one URL with different fields and response types. File work
 * goes out as multipart uploads. Results come back either as parsed models or as streamed
 * ResponseBody downloads, and every call is an RxJava Flowable.
 */
package app.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import app.net.model.AccessTokenResponse;
import app.net.model.AiIntroResponse;
import app.net.model.AiTextIntroResponse;
import app.net.model.ApiResponse;
import app.net.model.AudioAnalysisResponse;
import app.net.model.AudioFilesResponse;
import app.net.model.AuthInfoResponse;
import app.net.model.CategoryListResponse;
import app.net.model.DurationResponse;
import app.net.model.FileResponse;
import app.net.model.MaterialListResponse;
import app.net.model.MembershipResponse;
import app.net.model.MidiFileResponse;
import app.net.model.NoiseReduceResponse;
import app.net.model.OrderResponse;
import app.net.model.WxPayResponse;
import app.net.model.TextFilesResponse;
import app.net.model.TimeLimitResponse;
import app.net.model.TtsIntroResponse;
import app.net.model.UpdateResponse;
import app.net.model.UsageResponse;
import app.net.model.UserAuthResponse;
import app.net.model.UserInfoResponse;
import app.net.model.WeChatUserInfo;

public interface AudioService {
    /**
     * 獲取初始化请求页面数据
     **/
    @FormUrlEncoded
    @POST("/audioed/init-config")
    Flowable<UpdateResponse> getConfigInfo(@Field("method") String method);

    /**
     * Same URL as getConfigInfo above. Only the value passed as method and the extra authIdSc
     * field tell the server which operation to run, and the reply is parsed as a
     * MembershipResponse.
     */
    @FormUrlEncoded
    @POST("/audioed/init-config")
    Flowable<MembershipResponse> getInitConfig(
            @Field("method") String method,
            @Field("authIdSc") String authIdSc
    );


    /**
     * Sends nothing but the method field, exactly like getConfigInfo, yet parses the reply as a
     * TimeLimitResponse. The method value passed therefore decides whether the server's reply fits
     * this shape.
     */
    @FormUrlEncoded
    @POST("/audioed/init-config")
    Flowable<TimeLimitResponse> getInitConfigList(
            @Field("method") String method
    );

    /**
     * Adds useTimesSc after authIdSc. Every field is a String, so any count must already be
     * formatted as text by the caller.
     */
    @FormUrlEncoded
    @POST("/audioed/init-config")
    Flowable<UsageResponse> getInitConfigUsage(
            @Field("method") String method,
            @Field("authIdSc") String authIdSc,
            @Field("useTimesSc") String useTimesSc
    );

    /**
     * Sends the same two fields as getInitConfig but parses the reply only as a plain ApiResponse,
     * so it suits operations whose reply carries no extra data.
     */
    @FormUrlEncoded
    @POST("/audioed/init-config")
    Flowable<ApiResponse> getInitConfigStatus(
            @Field("method") String method,
            @Field("authIdSc") String authIdSc
    );



    // 获取音效资源和分类数据
    @FormUrlEncoded
    @POST("/audioed/material")
    Flowable<CategoryListResponse> getMaterialTypes(@Field("method") String method);







    // 查询文件详情
    @GET
    Flowable<AccessTokenResponse> getFileDetail(@Url String fileInfoUrl);


    // 音高转换（上传音频文件并获取文件信息）
    @Headers({ "READ_TIMEOUT:150", "WRITE_TIMEOUT:60" })
    @Multipart
    @POST("/audioed/ai-midi")
    Flowable<ResponseBody> uploadAiMidi(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);

    // 音高转换
    @Headers({ "READ_TIMEOUT:600", "WRITE_TIMEOUT:180" })
    @Multipart
    @POST("/audioed/ai-midi")
    Flowable<MidiFileResponse> uploadMidiConvert(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);



    @GET
    Flowable<WeChatUserInfo> getOrderStatus(@Url String fetchOrderStatusUrl);



    //获取用户Id
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<AuthInfoResponse> getUserInfo(@Field("method") String method);








    // 用户设备绑定接口
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<UserAuthResponse> updateUserProfile(@Field("method") String method,
                                                      @Field("authIdSc") String authId,
                                                      @Field("authType") int authType,
                                                      @Field("uName") String displayName,
                                                      @Field("uPortraitUrl") String avatarUrl);


    /**
     * Posts to /audioed/user-info like the profile and pricing calls. The aliPayResult argument is
     * sent under the aliPayResultInfo field, alongside the membership type, duration, price and
     * memSign strings.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<UserAuthResponse> confirmAliPayment(@Field("method") String method,
                                                      @Field("authIdSc") String authId,
                                                      @Field("aliPayResultInfo") String aliPayResult,
                                                      @Field("memTypeSc") String memType,
                                                      @Field("memTimeValueSc") String memTimeValue,
                                                      @Field("memPriceSc") String memPrice,
                                                      @Field("memSign") String memSign);


    /**
     * The appId argument is sent under the appSignature field, not under appId, and authCode
     * carries the code.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<UserInfoResponse> authenticate(@Field("method") String method,
                                            @Field("authCode") String authCode,
                                            @Field("appSignature") String appId);



    /**
     * Sends the same fields in the same order as queryMemberInfo below. Only the method value and
     * the response type, WxPayResponse here, differ.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<WxPayResponse> queryMemberPrice(@Field("method") String method,
                                             @Field("authIdSc") String authId,
                                             @Field("memPriceSc") String memPrice,
                                             @Field("memTypeSc") String memType,
                                             @Field("memTimeValueSc") String memTimeValue,
                                             @Field("memSign") String memSign);


    /**
     * Every argument after method is a String, so swapping price, type or duration still compiles.
     * Keep the declared order: authId, memPrice, memType, memTimeValue, memSign.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<OrderResponse> queryMemberInfo(@Field("method") String method,
                                            @Field("authIdSc") String authId,
                                            @Field("memPriceSc") String memPrice,
                                            @Field("memTypeSc") String memType,
                                            @Field("memTimeValueSc") String memTimeValue,
                                            @Field("memSign") String memSign);

    /**
     * Sends only authIdSc and couponCode alongside method, and the reply uses the same
     * UserAuthResponse type as the other account writes.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<UserAuthResponse> applyCoupon(@Field("method") String method,
                                      @Field("authIdSc") String authId,
                                      @Field("couponCode") String couponCode);



    /**
     * The argument order differs from queryMemberInfo: here memType and memTimeValue come before
     * memPrice. Arguments cannot be copied positionally between the two.
     */
    @FormUrlEncoded
    @POST("/audioed/user-info")
    Flowable<UserAuthResponse> payOrder(@Field("method") String method,
                                    @Field("authIdSc") String authId,
                                    @Field("outTradeNo") String tradeNo,
                                    @Field("memTypeSc") String memType,
                                    @Field("memTimeValueSc") String memTimeValue,
                                    @Field("memPriceSc") String memPrice,
                                    @Field("memSign") String memSign);



    // 上传文件并获取信息
    @Headers({ "READ_TIMEOUT:150", "WRITE_TIMEOUT:120" })
    @Multipart
    @POST("/audioed/file-info")
    Flowable<AudioAnalysisResponse> uploadFileInfo(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);



    //意见反馈提交接口
    @FormUrlEncoded
    @POST("/audioed/feedback")
    Flowable<ApiResponse> submitFeedback(@Field("method") String method,
                                 @Field("uContact") String contact,
                                 @Field("fbContent") String feedback,
                                 @Field("authIdSc") String authId);








    //语音降噪
    @Headers({ "READ_TIMEOUT:600", "WRITE_TIMEOUT:180" })
    @Multipart
    @POST("/audioed/ai-noise-reduce")
    Flowable<NoiseReduceResponse> uploadNoiseReduce(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);

    //语音降噪
    @FormUrlEncoded
    @POST("/audioed/ai-noise-reduce")
    Flowable<DurationResponse> getNoiseReduceInfo(@Field("method") String method);










    //上传录音转文字
    @Headers({ "READ_TIMEOUT:600", "WRITE_TIMEOUT:180" })
    @Multipart
    @POST("/audioed/ai-audio-text")
    Flowable<TextFilesResponse> uploadAiAudioText(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);

    //获取录音转文字数据
    @FormUrlEncoded
    @POST("/audioed/ai-audio-text")
    Flowable<AiTextIntroResponse> getAiAudioText(@Field("method") String method);



    //上傳ai識譜
    @Headers({ "READ_TIMEOUT:600", "WRITE_TIMEOUT:180" })
    @Multipart
    @POST("/audioed/ai-audio")
    Flowable<AudioFilesResponse> uploadAiAudio(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);

    //獲取識譜詳情
    @FormUrlEncoded
    @POST("/audioed/ai-audio")
    Flowable<AiIntroResponse> getAiAudioInfo(@Field("method") String method);




    //获取歌词转语音单词数据
    @FormUrlEncoded
    @POST("/audioed/tts")
    Flowable<TtsIntroResponse> getTtsInfo(@Field("method") String method);


    //上传歌词转语音文件
    @Headers({ "READ_TIMEOUT:600", "WRITE_TIMEOUT:180" })
    @Multipart
    @POST("/audioed/tts")
    Flowable<FileResponse> uploadTts(@Part MultipartBody.Part audioFile, @PartMap Map<String, RequestBody> params);











    // 通用文件下载接口
    @Streaming
    @FormUrlEncoded
    @Headers({ "READ_TIMEOUT:240", "WRITE_TIMEOUT:60" })
    @POST("/audioed/file-download")
    Flowable<ResponseBody> downloadFileInFolder(
            @Field("method") String method,
            @Field("fileFolder") String fileFolder,
            @Field("fileName") String fileName
    );



    // 获取音效资源和分类数据
    @FormUrlEncoded
    @POST("/audioed/material")
    Flowable<MaterialListResponse> getMaterialByCategory(
            @Field("method") String method,
            @Field("categoryId") int categoryId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    // 获取音效资源和分类数据
    @FormUrlEncoded
    @POST("/audioed/material")
    Flowable<MaterialListResponse> getMaterialByKeyword(
            @Field("method") String method,
            @Field("keyword") String categoryName,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);



    // 下载音频文件
    @Streaming
    @FormUrlEncoded
    @Headers({ "READ_TIMEOUT:240", "WRITE_TIMEOUT:60" })
    @POST("/audioed/file-download")
    Flowable<ResponseBody> downloadAudioClip(@Field("method") String method, @Field("audioFolder") String midiFile, @Field("fileName") String fileName);

    // 下载音频文件
    @Streaming
    @FormUrlEncoded
    @Headers({ "READ_TIMEOUT:240", "WRITE_TIMEOUT:60" })
    @POST("/audioed/file-download")
    Flowable<ResponseBody> downloadAudioFile(@Field("method") String method, @Field("audioFolder") String audioFile, @Field("fileName") String fileName);




    /**
     * Sends a GET to a full URL supplied by the caller. The body is streamed so large files are
     * not held in memory. Unlike the /audioed/file-download POSTs, it sends no form fields and no
     * timeout headers.
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFileByName(@Url String fileUrl);




    //下载歌词转音频文件
    @Streaming
    @Headers({ "READ_TIMEOUT:120", "WRITE_TIMEOUT:30" })
    @FormUrlEncoded
    @POST("/audioed/file-download")
    Flowable<ResponseBody> downloadAudioTextFile(@Field("method") String method, @Field("audioTextFolder") String folder, @Field("fileName") String fileName);

    //下载Midi文件
    @Streaming
    @Headers({ "READ_TIMEOUT:120", "WRITE_TIMEOUT:60" })
    @FormUrlEncoded
    @POST("/audioed/file-download")
    Flowable<ResponseBody> downloadMidiFile(@Field("method") String method, @Field("midiFileName") String fileName);
}
