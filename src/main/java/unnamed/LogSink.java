package unnamed;

public interface LogSink {

    void log(int level, String tag, String message);
}
