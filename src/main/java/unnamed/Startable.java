package unnamed;

/** Something that can be started and stopped, and tells whether it is running. */
interface Startable {

    boolean isRunning();

    void start();

    void stop();
}
