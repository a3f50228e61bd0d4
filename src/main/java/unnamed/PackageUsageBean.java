package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 套餐使用情况Bean
 */
public class PackageUsageBean {

    /**
     * 套餐已使用量
     */
    @JSONField(name = "packageUsageData")
    public int packageUsage;

    /**
     * 套餐剩余量
     */
    @JSONField(name = "packageRemainingData")
    public int packageRemaining;
}
