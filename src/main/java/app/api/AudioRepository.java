/*
 * Declares the calls the app makes to its server: multipart uploads for audio processing, lookups
 * for config, materials, feedback, account and membership data, and raw downloads. Every method
 * returns an RxJava Flowable, so callers get the parsed reply or the error through that stream.
 * Each upload takes a single file part plus a map of named form bodies. Downloads hand back an
 * OkHttp ResponseBody rather than a parsed model.
 */
package app.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

public interface AudioRepository {
    //音高拆分
    Flowable<AudioAnalysisResponse> uploadFileInfo(MultipartBody.Part req, Map<String, RequestBody> m);

    /**
     * Takes the same file part and map of named bodies as uploadFileInfo above, but yields a
     * FileResponse.
     */
    Flowable<FileResponse> uploadTts(MultipartBody.Part req, Map<String, RequestBody> m);

    //获取歌词转语音
    Flowable<TtsIntroResponse> getTtsInfo();

    /**
     * Yields a MembershipResponse, the same type that AudioService.getInitConfig parses its reply
     * into.
     */
    Flowable<MembershipResponse> getTtsConfig(String list);


    //上传识谱
    Flowable<ResponseBody> uploadAiMidi(MultipartBody.Part f, Map<String, RequestBody> o);




    //获取录音转文字数据
    Flowable<AiTextIntroResponse> getAiAudioText();

    //识谱详情接口
    Flowable<AiIntroResponse> getAiAudio();

    //上传AI录音转文字
    Flowable<TextFilesResponse> uploadAiAudioText(MultipartBody.Part f, Map<String, RequestBody> o);

    //上传AI识谱接口
    Flowable<AudioFilesResponse> uploadAiAudio(MultipartBody.Part req, Map<String, RequestBody> m);



    //语音降噪
    Flowable<NoiseReduceResponse> uploadNoiseReduce(MultipartBody.Part req, Map<String, RequestBody> m);


    /**
     * 音高转换
     */
    Flowable<MidiFileResponse> uploadMidiConvert(MultipartBody.Part part, Map<String, RequestBody> options);

    /**
     * The reply is a UsageResponse, the type AudioService.getInitConfigUsage also returns.
     */
    Flowable<UsageResponse> getInitConfigUsage(String ty, String userInfo);

    Flowable<ApiResponse> getFeedbackList(String authIdSc);




    Flowable<TimeLimitResponse> getInitConfigList();

    Flowable<UpdateResponse> getInitConfig();



    //获取音效资源和分类数据
    Flowable<CategoryListResponse> getAudioList();

    //查询文件详情
    Flowable<AccessTokenResponse> getFileDetail(String fileInfoUrl);




    //上传用户的意见和建议
    Flowable<ApiResponse> submitFeedback(String phone, String content, String token);




    //用户获取授权身份
    Flowable<WeChatUserInfo> getOrderStatus(String getTokenUrl);


    //获取用户信息和会员的接口
    Flowable<AuthInfoResponse> getPlatformInfo();

    //用户校验授权接口
    Flowable<UserInfoResponse> authenticate(String code, String accessToken);

    //用户绑定授权接口
    Flowable<UserAuthResponse> bindAccount(String code, String accessToken);

    //用户设备绑定授权接口
    Flowable<UserAuthResponse> bindDevice(String code, int type, String accessToken, String deviceUuid);

    /**
     * Takes five Strings in the same order as queryMemberPrice but yields an OrderResponse, so the
     * two can be swapped without a compile error.
     */
    Flowable<OrderResponse> queryMemberInfo(String authIdSc, String memPriceSc, String memTypeSc, String memTimeValueSc, String memSign);


    /**
     * All six parameters are Strings, so swapped arguments still compile; keep this declared
     * order.
     */
    Flowable<UserAuthResponse> payOrder(String orderInfoDo, String authIdSc, String outTradeNo, String memTypeSc, String memTimeValueSc, String memPriceSc);


    Flowable<WxPayResponse> queryMemberPrice(String authIdSc, String memPriceSc, String memTypeSc, String memTimeValueSc, String memSign);



    /**
     * Six String parameters with no type checking between them; order is the only guard.
     */
    Flowable<UserAuthResponse> purchaseMember(String outTradeNo, String aliPayResultInfo, String cycleType, String cycleValue, String cycle, String priceId);


    Flowable<ResponseBody> downloadCover(String path, String name);


    /**
     * Pages with pageNum and pageSize and filters by a numeric category id; getMaterialByCategory
     * below filters by a name string instead.
     */
    Flowable<MaterialListResponse> getMaterialList(int categoryId, int pageNum, int pageSize);

    Flowable<MaterialListResponse> getMaterialByCategory(String categoryName, int pageNum, int pageSize);

    /**
     * Each download below returns a raw OkHttp ResponseBody, which the subscriber must read and
     * close to release the connection.
     */
    Flowable<ResponseBody> downloadAudio(String midi, String name);

    Flowable<ResponseBody> downloadFile(String url, String name);

    Flowable<ResponseBody> downloadFileByName(String url);

    Flowable<ResponseBody> downloadMaterial(String folderName, String fileName);

    //下載上傳成功的midi文件
    Flowable<ResponseBody> downloadTts(String fileName);


    /**
     * Yields a DurationResponse, the type AudioService.getNoiseReduceInfo also returns.
     */
    Flowable<DurationResponse> getAccountStatus();


}
