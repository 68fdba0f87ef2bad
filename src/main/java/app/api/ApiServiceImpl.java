/*
 * Implements AudioRepository by forwarding calls to the AudioService held in client, adding a
 * fixed string identifier that names the server-side operation. Plain requests pass that
 * identifier as the first argument. Multipart uploads instead insert it into the caller's part map
 * under the key "method" before forwarding. getOrderStatus, downloadFileByName and getFileDetail
 * pass their arguments through with no identifier. The client's Flowable is returned unchanged,
 * with no mapping, retry or error handling here. Repository and client method names often differ,
 * so the identifier string, not the Java name, shows which operation is requested.
 */
package app.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.net.model.ApiResponse;
import app.net.model.AccessTokenResponse;
import app.net.model.AiIntroResponse;
import app.net.model.AiTextIntroResponse;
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
import app.net.model.TextFilesResponse;
import app.net.model.TimeLimitResponse;
import app.net.model.TtsIntroResponse;
import app.net.model.UpdateResponse;
import app.net.model.UsageResponse;
import app.net.model.UserAuthResponse;
import app.net.model.UserInfoResponse;
import app.net.model.WeChatUserInfo;
import app.net.model.WxPayResponse;

public class ApiServiceImpl implements AudioRepository {
    /**
     * Public and non-final, so it can be replaced after construction; every method reads it at
     * call time.
     */
    public AudioService client;

    public ApiServiceImpl(AudioService client) {
        this.client = client;
    }

    @Override
    public Flowable<AiTextIntroResponse> getAiAudioText() {
        return client.getAiAudioText("com.audioed.app.aiaudiotextinfo");
    }

    @Override
    public Flowable<AiIntroResponse> getAiAudio() {
        return client.getAiAudioInfo("com.audioed.app.aiaudioinfov2");
    }

    @Override
    public Flowable<UserAuthResponse> purchaseMember(String pid, String audioType, String bindKey, String recoverKey, String jsonObj, String token) {
        // Goes through client.payOrder with the ".wx" membership-opening identifier. payOrder
        // below goes through confirmAliPayment with the ".alipay" one; both pass the same six
        // arguments in the same order.
        return client.payOrder("com.audioed.app.open.membership.wx", pid, audioType, bindKey, recoverKey, jsonObj, token);
    }

    @Override
    public Flowable<WxPayResponse> queryMemberPrice(String pid, String audioType, String bindKey, String recoverKey, String jsonObj) {
        // Shares its five-argument shape with queryMemberInfo; only the order-creation identifier
        // (".wx" here, ".alipay" there) and the response type differ.
        return client.queryMemberPrice("com.audioed.app.create.order.wx", pid, audioType, bindKey, recoverKey, jsonObj);
    }

    @Override
    public Flowable<WeChatUserInfo> getOrderStatus(String orderId) {
        // No identifier is added; the order id is the only argument sent.
        return client.getOrderStatus(orderId);
    }

    @Override
    public Flowable<UserAuthResponse> payOrder(String pid, String audioType, String bindKey, String recoverKey, String jsonObj, String token) {
        return client.confirmAliPayment("com.audioed.app.open.membership.alipay", pid, audioType, bindKey, recoverKey, jsonObj, token);
    }

    @Override
    public Flowable<AuthInfoResponse> getPlatformInfo() {
        return client.getUserInfo("com.audioed.app.createauthalipay");
    }

    @Override
    public Flowable<UserAuthResponse> bindAccount(String alipayKey, String authKey) {
        // Sent with the coupon-code redeem identifier through applyCoupon; the two keys are
        // forwarded in the order received.
        return client.applyCoupon("com.audioed.app.redeem.coupon.code.v2", alipayKey, authKey);
    }

    @Override
    public Flowable<AudioAnalysisResponse> uploadFileInfo(MultipartBody.Part part,
                                                          Map<String, RequestBody> map) {
        // the server dispatches multipart requests on the "method" part
        map.put("method", RequestBody.create("com.audioed.app.audiokeybpm", MediaType.parse("text/plain")));
        // The caller's map is modified in place, so it must be mutable, or put throws
        // UnsupportedOperationException. Any "method" entry it already holds is overwritten. If
        // one map is reused for several uploads, it keeps the identifier from the last call.
        return client.uploadFileInfo(part, map);
    }

    @Override
    public Flowable<ResponseBody> downloadFile(String file_key, String domain_url) {
        // Uses the noise-reduce download identifier with the file key and domain URL. The raw
        // ResponseBody is returned for the caller to read and save.
        return client.downloadAudioFile("com.audioed.app.ainoisereducedl", file_key, domain_url);
    }

    @Override
    public Flowable<OrderResponse> queryMemberInfo(String pid, String audioType, String bindKey, String recoverKey, String jsonObj) {
        return client.queryMemberInfo("com.audioed.app.create.order.alipay", pid, audioType, bindKey, recoverKey, jsonObj);
    }

    @Override
    public Flowable<DurationResponse> getAccountStatus() {
        // getAccountStatus is answered by the noise-reduce info operation and returns its
        // DurationResponse.
        return client.getNoiseReduceInfo("com.audioed.app.ainoisereduceinfo");
    }

    @Override
    public Flowable<UserAuthResponse> bindDevice(String id, int type, String msg, String text) {
        // The register identifier is sent through updateUserProfile; the int type is forwarded
        // unchanged with the three strings.
        return client.updateUserProfile("com.audioed.app.userregisterv2", id, type, msg, text);
    }

    @Override
    public Flowable<UpdateResponse> getInitConfig() {
        return client.getConfigInfo("com.audioed.app.update");
    }

    @Override
    public Flowable<ResponseBody> downloadAudio(String id, String fileName) {
        return client.downloadAudioClip("com.audioed.app.aiaudioworkdownloadv2", id, fileName);
    }

    @Override
    public Flowable<ResponseBody> downloadFileByName(String fileName) {
        // Only the file name is sent, with no identifier.
        return client.downloadFileByName(fileName);
    }

    @Override
    public Flowable<MembershipResponse> getTtsConfig(String getUrl) {
        // Sends the membership identifier together with getUrl and yields a MembershipResponse.
        return client.getInitConfig("com.audioed.app.membershipsv2", getUrl);
    }

    @Override
    public Flowable<ResponseBody> downloadTts(String fileName) {
        // Fetched through the MIDI work download identifier, not a speech operation.
        return client.downloadMidiFile("com.audioed.app.aimidiworkdl", fileName);
    }

    @Override
    public Flowable<TimeLimitResponse> getInitConfigList() {
        return client.getInitConfigList("com.audioed.app.init.config");
    }

    @Override
    public Flowable<UsageResponse> getInitConfigUsage(String actionValue, String timeValue) {
        // The action and time values are sent unchanged with the use-control identifier.
        return client.getInitConfigUsage("com.audioed.app.usecontrol", actionValue, timeValue);
    }

    @Override
    public Flowable<ApiResponse> submitFeedback(String feedback, String contact, String content) {
        return client.submitFeedback("com.audioed.feedback.v2", feedback, contact, content);
    }

    @Override
    public Flowable<ApiResponse> getFeedbackList(String action) {
        // Sends the VIP status check identifier with the given action; the reply is the generic
        // ApiResponse.
        return client.getInitConfigStatus("com.audioed.app.check.vip.status", action);
    }

    @Override
    public Flowable<ResponseBody> downloadCover(String fileName, String coverType) {
        return client.downloadFileInFolder("com.audioed.app.file.download", fileName, coverType);
    }

    @Override
    public Flowable<AccessTokenResponse> getFileDetail(String action) {
        // The action string is forwarded directly, with no identifier.
        return client.getFileDetail(action);
    }

    @Override
    public Flowable<CategoryListResponse> getAudioList() {
        return client.getMaterialTypes("com.audioed.app.material.category");
    }

    @Override
    public Flowable<MaterialListResponse> getMaterialList(int materialId, int pageIndex, int pageSize) {
        // materialId, pageIndex and pageSize go to getMaterialByCategory in that order, under the
        // material listing identifier.
        return client.getMaterialByCategory("com.audioed.app.material", materialId, pageIndex, pageSize);
    }

    @Override
    public Flowable<MaterialListResponse> getMaterialByCategory(String keyword, int categoryId, int materialId) {
        // Despite its name, this method runs the keyword search operation; keyword, categoryId and
        // materialId are forwarded in that order.
        return client.getMaterialByKeyword("com.audioed.app.material.search", keyword, categoryId, materialId);
    }

    @Override
    public Flowable<ResponseBody> downloadMaterial(String fileName, String coverType) {
        return client.downloadAudioTextFile("com.audioed.app.aiaudiotextdl", fileName, coverType);
    }

    @Override
    public Flowable<UserInfoResponse> authenticate(String action, String authInfo) {
        return client.authenticate("com.audioed.app.get.alipay.user.info", action, authInfo);
    }

    @Override
    public Flowable<ResponseBody> uploadAiMidi(MultipartBody.Part part, Map<String, RequestBody> map) {
        // Same pattern as uploadFileInfo: the caller's map is given the MIDI audio identifier
        // under "method", then the call is forwarded.
        map.put("method", RequestBody.create("com.audioed.app.midi.audio", MediaType.parse("text/plain")));
        return client.uploadAiMidi(part, map);
    }

    @Override
    public Flowable<NoiseReduceResponse> uploadNoiseReduce(MultipartBody.Part part, Map<String, RequestBody> map) {
        map.put("method", RequestBody.create("com.audioed.app.ainoisereducework", MediaType.parse("text/plain")));
        // The noise-reduce work identifier is placed in the map, so the caller's map must allow
        // put here as well.
        return client.uploadNoiseReduce(part, map);
    }

    @Override
    public Flowable<AudioFilesResponse> uploadAiAudio(MultipartBody.Part part, Map<String, RequestBody> map) {
        map.put("method", RequestBody.create("com.audioed.app.ai.audio.work", MediaType.parse("text/plain")));
        // Writes the AI audio work identifier under "method", replacing any earlier value left in
        // a reused map.
        return client.uploadAiAudio(part, map);
    }

    @Override
    public Flowable<TextFilesResponse> uploadAiAudioText(MultipartBody.Part part, Map<String, RequestBody> map) {
        map.put("method", RequestBody.create("com.audioed.app.aiaudiotextwork", MediaType.parse("text/plain")));
        return client.uploadAiAudioText(part, map);
    }

    @Override
    public Flowable<MidiFileResponse> uploadMidiConvert(MultipartBody.Part part, Map<String, RequestBody> map) {
        map.put("method", RequestBody.create("com.audioed.app.aimidiwork", MediaType.parse("text/plain")));
        return client.uploadMidiConvert(part, map);
    }

    @Override
    public Flowable<TtsIntroResponse> getTtsInfo() {
        return client.getTtsInfo("com.audioed.app.get.speakers");
    }

    @Override
    public Flowable<FileResponse> uploadTts(MultipartBody.Part part, Map<String, RequestBody> map) {
        map.put("method", RequestBody.create("com.audioed.app.tts.convert.v2", MediaType.parse("text/plain")));
        // Each upload method differs only in the identifier it writes and in the client method and
        // response type; this one requests the speech conversion.
        return client.uploadTts(part, map);
    }
}
