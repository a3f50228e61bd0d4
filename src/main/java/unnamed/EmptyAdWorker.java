package unnamed;

/**
 * desc   :空的广告内容
 */
public class EmptyAdWorker extends AbstractAd {


}
