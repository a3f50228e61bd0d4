package unnamed;

/**
 * Base of the tickers: the state a ticker keeps between ticks. tickState is 0 before the first
 * tick; presetTime is the time to start counting from, negative to count from 0.
 */
abstract class BaseTicker {

    int tickState;
    long presetTime = -1L;
    long startTime;

    /** Handles one tick at the given time; true when the ticker is done. */
    abstract boolean onTick(long tick);

    abstract void onRateChanged(float rate);

    abstract void onReset();
}
