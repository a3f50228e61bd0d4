/*
 * Data holder for one Weixin login. The public fields are filled from the UMeng platform-info map
 * by WeixinAuthHelper, and serveAccessToken is read and written by fastjson under the JSON key
 * "token". AccountManager2 stores the bean as JSON and passes serveAccessToken to ApiEndpoints.
 * @Keep stops code shrinking from removing or renaming the fields that this JSON mapping depends
 * on.
 */
package com.obraren.business.account;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

@Keep
public class WeixinLoginBean {

    public String openid;
    public String uid;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String name;
    public String gender;
    public String iconUrl;
    public String city;
    public String prvinice;
    public String country;

    @Override
    public String toString() {
        // Each field is preceded by a decoded label and followed by a quote character, and a
        // closing brace ends the text; null fields print as "null".
        return StringCodec.decodeText("") + openid + '\'' +
                StringCodec.decodeText("") + uid + '\'' +
                StringCodec.decodeText("") + accessToken + '\'' +
                StringCodec.decodeText("") + refreshToken + '\'' +
                StringCodec.decodeText("") + expiration + '\'' +
                StringCodec.decodeText("") + name + '\'' +
                StringCodec.decodeText("") + gender + '\'' +
                StringCodec.decodeText("") + iconUrl + '\'' +
                StringCodec.decodeText("") + city + '\'' +
                StringCodec.decodeText("") + prvinice + '\'' +
                StringCodec.decodeText("") + country + '\'' +
                StringCodec.decodeText("") + serveAccessToken + '\'' +
                '}';
    }

    /**
     * WeixinAuthHelper.loginWithWeixin leaves this null; fastjson fills it from the "token" key
     * when parsing and writes it back under that key.
     */
    @JSONField(name = "token")
    public String serveAccessToken;
}
