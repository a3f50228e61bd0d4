package unnamed;

/** Holds the rule that sorts an app to download into a size level. */
public final class AppHolder {

    private AppHolder() {
    }

    public interface SizeLevelRule {
        int getSizeLevel(int appId, String packageName, String unionCode, long apkSize);
    }
}
