package unnamed;

/**
 * 服务网址来源接口
 */
public interface ServiceUrlSource extends Listener {
}
