/*
 * Wraps a Runnable with a public timestamp and runs it while catching every Throwable.
 */
package unnamed;

/**
 * Runnable with timestamp.
 */
public class TimestampedRunnable implements Runnable{

    private Runnable delegate;
    public long timestamp;

    public TimestampedRunnable(Runnable runnable, long timestamp){
        delegate = runnable;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try{
            if (delegate != null) {
                delegate.run();
                // Cleared only after a run that returns normally, so later run calls do nothing;
                // if the delegate throws, it stays set.
                delegate = null;
            }
        }catch(Throwable t){
            // NoClassDefFoundError is swallowed silently
            if(!(t instanceof NoClassDefFoundError)){
                t.printStackTrace();
            }
        }
    }

}
