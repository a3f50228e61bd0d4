package unnamed;

import org.json.JSONObject;

/**
 * 统计/日志 通用事件记录接口
 */
public interface EventSink {

    /**
     * 记录事件
     * @param name  事件名
     * @param data  事件数据
     */
    void record(String name, JSONObject data);

    /**
     * 刷新事件
     */
    void flush();
}
