package com.obraren.analysis.behavior;

/**
 * The ad actions that AdBehaviorTracker hands to AdInterceptorChain's handlers.
 */
public enum AdAction {
    ON_AD_LOADED,
    ON_AD_SHOW,
    ON_REWARD_FINISH
}
