/*
 * Loads and shows a rewarded video for one ad zone: it applies the same ad-free gate, sends a
 * server switch request, then gives platform loading to RewardVideoAdDispatcher through a
 * LocalChooseBean holding source, spare, ids and retry index. When the switch request fails or
 * returns a non-200 code, loadWithoutSwitch hands the choice to LocalRewardVideoLoader instead.
 * Load failures return through againAssignListener, which retries with the spare source from
 * switchData. The source field tracks the active platform so that show picks the matching ad
 * inside the dispatcher.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.BaseAgainAssignAdsListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.DateUtils;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.LocalChooseBean;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.reward.RewardVideoAdDispatcher;
import com.bravonor.adsdk.net.AdReporter;

import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class KjRewardVideoAD implements ReqCallBack {

    private Activity activity;
    private String zoneId;
    /**
     * Public keys for reward info; this class writes only KEY_adZoneIdB and KEY_adSource, into
     * extraInfo.
     */
    public static String KEY_adZoneIdB = "adZoneId";  //激励信息 - 广告位ID
    public static String KEY_TRANS_ID = "TRANS_ID";  //激励信息 - 透传参数id
    public static String KEY_adSource = "adSource";  //激励信息 - 广告平台id
    public static String KEY_extra = "extra"; //激励信息 - 透传参数
    public static String KEY_userId = "userId"; //激励信息 - userId
    public static String KEY_isRewardvalid = "isRewardvalid"; //激励信息 - 激励是否有效
    public static String KEY_errorCode = "errorCode"; //激励信息 - 错误Code
    public static String KEY_errorMsg = "errorMsg"; //激励信息 - 错误信息
    /**
     * Passed on only for the tx and mb sources.
     */
    private boolean volumeOn;
    private RewardVideoADListener listener;
    private RewardVideoAdDispatcher adImpl;
    //请求switch所需要用的参数
    private String uuid;
    private String userId;
    /**
     * JSON copy of the slot's extra map, or null when the map is null or empty. The same object
     * gains adZoneId and adSource on each tx or tt attempt.
     */
    private JSONObject extraInfo;

    //开发者后台的广告设置
    private String source;
    private SwitchData switchData;
    /**
     * From the switch reply; a nonzero value lets extraInfo be attached for tx and tt.
     */
    private int rewardIsCallback;
    private int retryIndex = 1;

    public KjRewardVideoAD(Activity activity, DrawSlot drawSlot, RewardVideoADListener rewardVideoADListener, boolean volumeOn) {
        this.activity = activity;
        this.zoneId = drawSlot.getAdZoneId();
        this.userId = drawSlot.getUserId();
        // Entries are copied one by one; a JSONException on one key is printed and that key is
        // skipped.
        if(drawSlot.getExtraInfoRewardVideo()!=null && drawSlot.getExtraInfoRewardVideo().size()!=0){
            extraInfo = new JSONObject();
            Set<String> keySet = drawSlot.getExtraInfoRewardVideo().keySet();
            for (String key : keySet) {
                try {
                    extraInfo.put(key,drawSlot.getExtraInfoRewardVideo().get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.volumeOn = volumeOn;
        listener = rewardVideoADListener;
    }

    public void destroy() {
        // Only the CSJ ad inside the dispatcher is destroyed; adImpl itself is kept for reuse.
        if (adImpl == null)
            return;
        if (adImpl.csjRewardVideoAd!=null)
            adImpl.csjRewardVideoAd.destroy();
    }

    public void load() {
        // Same gate as the interstitial: a noAdTime of 0 means 30 minutes, and inside that window
        // the listener fails without any request.
        long lastShowTime = SpUtils.getLong2(activity,"lastVideoShowTime");
        int noAdTime = SpUtils.getInt2(activity,"noAdTime");
        int time;
        if (noAdTime==0){
            time = 30;
        }else {
            time = noAdTime;
        }
        if (DateUtils.isIntervalAtLeastMinutes(lastShowTime, System.currentTimeMillis(),time)) {
            // 免广告时间已过，请求switch
            retryIndex = 1;
            Activity activity = this.activity;
            // The switch request is tagged "rewardVideo"; the reply arrives at onReqSuccess or
            // onReqFailed with type 1.
            AdReporter.requestSwitch(activity, DataCodec.encode(AdRequestBuilder.buildSupportJson(activity, "switch", zoneId, "rewardVideo")), this);
        } else {
            // 仍在免广告时间内
            listener.videoAdFailed("您已获得"+time+"分钟免广告权益");
        }
    }

    @Override
    public void onReqFailed(int type, String code) {
        // On switch failure, a fresh uuid is made and the local loader receives the error text
        // with an empty local code.
        if (type == 1) {//switch
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            loadWithoutSwitch(code, "");
        }
    }

    private BaseAgainAssignAdsListener againAssignListener = new BaseAgainAssignAdsListener(){
        //重新分配广告
        @Override
        public void againAssignAds(String code, LocalChooseBean localChooseBean) {
            // An empty code is ignored. A retry needs switchData, so after a local-only load
            // nothing is retried.
            if (TextUtils.isEmpty(code)){
                return;
            }
            if (switchData!=null) {
                ++retryIndex;
                // The next index comes from the failed attempt: excpIndex 1 gives 2. The spare
                // source is loaded with spareType "", so it gets no further spare.
                int curIndex = localChooseBean.getExcpIndex()+1;
                buildAndLoad(switchData.getSpareType(),localChooseBean.getExcpType(),"",switchData.getSpareAppID(),switchData.getSpareCodeZoneId(),curIndex);
            }
        }
    };

    @Override
    public void onReqSuccess(int type, Object o) {
        if (type == 1){
            String data = DataCodec.decode(o.toString());
            switchData = new Gson().fromJson(data,SwitchData.class);
            if (switchData!=null){
                if ("".equals(switchData.getUuid())) {
                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                }else{
                    uuid = switchData.getUuid();
                }
                if ("200".equals(switchData.getCode())){
                    // Stored before buildAndLoad so that show can match the platform;
                    // rewardIsCallback is captured for the extras logic.
                    source = switchData.getSource();
                    rewardIsCallback = switchData.getRewardIsCallback();
                    buildAndLoad(source,"",switchData.getSpareType(),switchData.getAppID(),switchData.getCodeZoneId(),retryIndex);
                }else {
                    String code = "";
                    if (switchData.getMsg()!=null){
                        code = switchData.getMsg();
                    }else{
                        code = "未知错误";
                    }
                    String zoneId = "0";
                    if (switchData.getCode()!=null){
                        zoneId = switchData.getCode();
                    }
                    // A refusal goes to the local loader, with the server code passed as the local
                    // code, defaulting to "0".
                    loadWithoutSwitch(code, zoneId);
                }
            }else {
                // A reply that parses to null is handled like a failed switch request.
                onReqFailed(type, "未知错误");
            }
        }

    }

    public void show() {
        if (adImpl == null)
            return;
        // Checks are independent, but only the branch matching source fires.
        if ("tx".equals(source) && adImpl.gdtRewardVideoAd != null) {
            adImpl.gdtRewardVideoAd.show();
        }
        if ("tt".equals(source) && adImpl.csjRewardVideoAd != null) {
            adImpl.csjRewardVideoAd.show();
        }
        if ("bd".equals(source) && adImpl.bdRewardVideoAd != null) {
            adImpl.bdRewardVideoAd.show();
        }
        if ("ks".equals(source) && adImpl.ksRewardVideoAd != null) {
            adImpl.ksRewardVideoAd.show();
        }
        if ("mb".equals(source) && adImpl.mbRewardVideoAd != null) {
            adImpl.mbRewardVideoAd.show();
        }
    }

    private void buildAndLoad(String currentSource, String lastSource, String spareType, String currentSdkAppId, String currentSdkAid, int retryIndex) {
        // An empty source keeps the previous one, so the bean still names the last platform. The
        // per-platform settings below test currentSource, so an empty one adds none of them.
        if (!"".equals(currentSource)) {
            source = currentSource;
        }
        LocalChooseBean localChooseBean = new LocalChooseBean(source,lastSource,spareType,currentSdkAppId,currentSdkAid,retryIndex);
        localChooseBean.setUuid(uuid);
        localChooseBean.setAdZoneId(zoneId);//广告位
        localChooseBean.setAdForm("rewardVideo");//广告形式
        if ("tx".equals(currentSource)){
            localChooseBean.setVolumeOn(volumeOn);
            localChooseBean.setBidFloor(switchData.getBidFloor());
            localChooseBean.setRewardIsCallback(rewardIsCallback);
            localChooseBean.setUserId(userId);
            if (extraInfo!=null){
                // Extras go out only when they exist and the server enabled reward callbacks.
                if (rewardIsCallback!=0){
                    try {
                        extraInfo.put(KEY_adZoneIdB,zoneId);
                        extraInfo.put(KEY_adSource,source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    localChooseBean.setExtraInfoStr(extraInfo.toString());
                }
            }
        }else if ("tt".equals(currentSource)){
            localChooseBean.setUserId(userId);
            localChooseBean.setRewardIsCallback(rewardIsCallback);
            if (extraInfo!=null){
                if (rewardIsCallback!=0){
                    try {
                        extraInfo.put(KEY_adZoneIdB,zoneId);
                        extraInfo.put(KEY_adSource,source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    localChooseBean.setExtraInfoStr(extraInfo.toString());
                }
            }
        }else if ("mb".equals(currentSource)){
            localChooseBean.setVolumeOn(volumeOn);
        }else if ("bd".equals(currentSource)){
            localChooseBean.setBidFloor(switchData.getBidFloor());
        }
        //由RewardVideoAdDispatcher负责具体的广告加载逻辑
        if (adImpl == null){
            adImpl = new RewardVideoAdDispatcher(activity,localChooseBean,listener,againAssignListener);
        }else {
            adImpl.load(localChooseBean);
        }

    }

    private void loadWithoutSwitch(String code, String localCode){
        // The bean carries only the zone, uuid, error text and local code; the local loader picks
        // the platform and reports failures to againAssignListener.
        LocalChooseBean localChooseBean = new LocalChooseBean(zoneId,uuid,code,localCode);
        localChooseBean.setAdForm("rewardVideo");
        com.bravonor.adsdk.reward.LocalRewardVideoLoader.load(activity,localChooseBean,listener,againAssignListener);
    }
}
