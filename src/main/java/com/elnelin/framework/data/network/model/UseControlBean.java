/*
 * Plain bean, not a BaseHttpResponse, holding app version, auth id and an encrypted use count.
 */
package com.elnelin.framework.data.network.model;

import com.elnelin.framework.utils.RsaUtils;

import com.lormerix.AudioMixJni;

public class UseControlBean {

    //app 当前版本
    public String appVersion;
    //授权ID
    public String authIdSc;
    //使用次数（加密）
    public String useTimesSc;

    /**
     * Decrypts then parses; throws NumberFormatException if the decrypted text is not an int.
     */
    public int getUseTime() {
        return Integer.parseInt(RsaUtils.rsaDecrypt(useTimesSc, AudioMixJni.getInstance().arpkn()));
    }

}
