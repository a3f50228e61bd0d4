/*
 * Holds one A/B grouping that fastjson binds from the desc, code and configData fields, plus a
 * value taken out of configData. getAbValue returns null until parseAbValue has run; AbTestManager
 * calls it on each bean before caching. @Keep stops code shrinking from removing or renaming the
 * fields that fastjson binds by reflection.
 */
package com.obraren.business.module.ab;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

/**
 * ab分组信息实体
 *
 */
@Keep
public class GroupingInfoBean {

    /**
     * 描述
     */
    @JSONField(name = "desc")
    public String mDesc;
    /**
     * 分组编号
     */
    @JSONField(name = "code")
    public int mCode;
    /**
     * 配置数据
     */
    @JSONField(name = "configData")
    public String mConfigData;

    /**
     * 最终的ab值
     */
    private String mAbValue;

    public String getAbValue() {
        return mAbValue;
    }

    /**
     * If parseObject yields null, the value stays null; a config without the field also gives
     * null.
     */
    public void parseAbValue() {
        JSONObject mConfigDataMap = JSON.parseObject(mConfigData);
        mAbValue = mConfigDataMap == null ? null : mConfigDataMap.getString(StringCodec.decodeText(""));
    }

    @Override
    public String toString() {
        return StringCodec.decodeText("") + mDesc + '\'' +
                StringCodec.decodeText("") + mCode + '\'' +
                StringCodec.decodeText("") + mAbValue + '\'' +
                '}';
    }

}
