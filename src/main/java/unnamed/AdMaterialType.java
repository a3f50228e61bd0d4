package unnamed;

/**
 * 类描述：广告素材类型
 *
 */
public interface AdMaterialType {

    /**
     * 单图片
     */
    String SMALL_IMAGE = "small_image";
    /**
     * 大图片
     */
    String BIG_IMAGE = "big_image";
    /**
     * 三图片
     */
    String THREE_IMAGE = "three_image";
    /**
     * 横版视频
     */
    String HORIZONTAL_VIDEO = "horizontal_video";
    /**
     * 竖版视频
     */
    String VERTICAL_VIDEO = "vertical_video";

    /**
     * 其他
     */
    String OTHER = "other";
}
