/*
 * Holds constant URL strings for frontend pages. Most are relative paths under
 * huyi_frontend_service that differ only in their query parameters, and a few are full addresses.
 * Interface fields are static final, so the fields built from ToolBucket.getConfig().getPrdId() or
 * from the APK channel are computed once, when the interface is initialized. The config and the
 * application context must therefore be ready before any of those fields is first read, and later
 * config changes do not reach them.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.ToolBucket;

import java.util.Locale;

/**
 * 说明：String常量
 */
public interface FrontendUrls {

    String getFunctionPageUrl = "huyi_frontend_service/common?funid=73&appid=1";

    //获取铜币跳转链接
    String getLookBindAdUrl = "huyi_frontend_service/common?funid=7&appid=1";

    //话题页
    String topicUrl = "huyi_frontend_service/common?funid=130&appid=1&ifJnStep=1&topicId=";

    /**
     * This string is open-ended: callers append the type value, just as topicUrl expects a topic
     * id appended.
     */
    String getSignUrlNew = "huyi_frontend_service/common?funid=135&appid=1&type=";

    //新手任务页
    String getNewHandTaskUrl = "huyi_frontend_service/common?funid=51&appid=1";

    //提现明细页
    String getCheckDepositDetail = "huyi_frontend_service/common?funid=50&appid=1";

    //星座馆
    String getStartUpUrl = "huyi_frontend_service/common?funid=54&appid=1";

    //兑换记录
    String getExChangeUrl = "huyi_frontend_service/common?funid=95&appid=1&type=2&tab=1&back=1";

    //星座页面
    String getStarsUrl = "huyi_frontend_service/common?funid=10&appid=1";

    //取名页面
    String getChooseNameUrl = "huyi_frontend_service/common?funid=11&appid=1";

    //日历页面
    String getMyMessageUrl = "https://game.yingzhongshare.com/question-frontend/calendar/index";

    //日历Dialog
    String getDialogUrl = "huyi_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97";

    //老黄历提现记录
    String getOldHandRecode = "huyi_frontend_service/common?funid=46&appid=1&type=2&tab=1";

    //红点取名字
    String getChangeName = "huyi_frontend_service/common?funid=50&appid=1";

    //幸运星页面
    String luckyStarUrl = "huyi_frontend_service/files/html/lucky_star_market/index.html?scene=CheckScene&amp;prdid=18503";

    //星座体验官页面
    String luckyTasteUrl = "huyi_frontend_service/common?funid=131&appid=1";

    /**
     * Concatenating a method result makes this a runtime value rather than a compile-time
     * constant. Reading it therefore triggers the interface's static initialization.
     */
    String getRecordMeasureUrl = "huyi_frontend_service/common?funid=59&appid=1&prdid=" + ToolBucket.getConfig().getPrdId();

    String getBabyDeviceUrl = "huyi_frontend_service/common?funid=134&appid=1";

    String getMyCouponUrl = "huyi_frontend_service/common?funid=20&appid=1";

    //我的-意见反馈
    String getFeedBackUrl = "huyi_frontend_service/common?funid=6&appid=1";

    /**
     * 获取公版用户协议url
     */
    String privacyAgreementUrl = String.format(Locale.CHINA, "https://commerce.ibestfanli.com/scenead-frontend/qa/agreement?prdid=" +
                    "%s&channel=%s",
            ToolBucket.getConfig().getPrdId(), ApkChannelReader.getChannelOrDefault(Utils.getApp()));

    /**
     * 自我管理页面，按 type 区分
     */
    String getSelfManageType1Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + ToolBucket.getConfig().getPrdId() + "&type=1";
    /**
     * Same page as the type 1 URL, differing only in the trailing type parameter.
     */
    String getSelfManageType2Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + ToolBucket.getConfig().getPrdId()+"&type=2";
    String getSelfManageType3Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + ToolBucket.getConfig().getPrdId()+"&type=3";

    /**
     * 公版隐私协议url
     */
    String policyUrl = String.format(Locale.CHINA, "https://commerce.ibestfanli.com/scenead-frontend/qa/policy?prdid=" +
                    "%s&channel=%s",
            ToolBucket.getConfig().getPrdId(), ApkChannelReader.getChannelOrDefault(Utils.getApp()));

}
