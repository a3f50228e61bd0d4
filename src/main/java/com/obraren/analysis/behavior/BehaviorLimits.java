/*
 * Holds one integer limit constant for the behavior package.
 */
package com.obraren.analysis.behavior;

public interface BehaviorLimits {

    int BEHAVIOR_LIMIT_4 = 4;
}
