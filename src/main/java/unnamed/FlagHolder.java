/*
 * Wraps one boolean fixed at construction; getFlag returns that same value for the object's whole
 * lifetime.
 */
package unnamed;

/**
 * 只读的布尔持有
 */
public class FlagHolder {

    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
