/*
 * Contract for handling an ad action against an ad worker, returning a boolean.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * 广告动作处理器
 */
public interface AdActionHandler {
    boolean handleAction(AdAction adAction, AdWorker adWorker);
}
