package unnamed;

/**
 * Receives progress text and a completion signal, optionally with a result string.
 */
public interface ProgressReporter {

    void setProgressData(String progressData);

    void complete();

    void complete(String result);

}
