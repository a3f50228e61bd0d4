/*
 * Eight integer state codes, numbered one to eight in order.
 */
package unnamed;

/**
 * State code constants.
 */
public interface StateCodes {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;
    int STATE_FIVE = 5;
    int STATE_SIX = 6;
    int STATE_SEVEN = 7;
    int STATE_EIGHT = 8;
}
