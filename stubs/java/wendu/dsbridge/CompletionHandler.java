// Stand-in for DSBridge-Android's wendu.dsbridge.CompletionHandler (DSBridge is served by JitPack only, not by
// Maven Central): hands the result of an asynchronous bridge call back to the page. setProgressData may be
// called any number of times; complete ends the call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void setProgressData(T value);
}
