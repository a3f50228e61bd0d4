package unnamed;

public class FeatureFlags {

    public static boolean debugEnabled;

    public static boolean traceEnabled;

}
