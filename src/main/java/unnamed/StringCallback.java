/*
 * Four string callbacks for load, failure, skip and close.
 */
package unnamed;

public interface StringCallback {

    void onLoad(String adsId);

    void onFail(String reason);

    void onSkip(String scene);

    void onClose(String scene);
}
