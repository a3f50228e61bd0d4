/*
 * Maps an APK size in bytes to a level from 1 to 5 using thresholds of 1, 5, 50 and 100 MiB. The
 * app id, package name and union code are ignored.
 */
package unnamed;

public class SizeLevelPolicy implements AppHolder.SizeLevelRule {

    private static final long SIZE_1_MB = 1024 * 1024;
    private static final long SIZE_5_MB = 5 * SIZE_1_MB;
    private static final long SIZE_50_MB = SIZE_1_MB * 50;
    private static final long SIZE_100_MB = SIZE_1_MB * 100;

    @Override
    public int getSizeLevel(int appId, String packageName, String unionCode, long apkSize) {
        // Each upper bound is exclusive. Exactly 1048576 bytes gives level 2, 100 MiB or more
        // gives 5, and a negative size gives 1.
        if (apkSize < SIZE_1_MB) {
            return 1;
        } else if (apkSize < SIZE_5_MB) {
            return 2;
        } else if (apkSize < SIZE_50_MB) {
            return 3;
        } else if (apkSize < SIZE_100_MB) {
            return 4;
        } else {
            return 5;
        }
    }
}
