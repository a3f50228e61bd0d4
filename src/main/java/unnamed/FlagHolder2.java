/*
 * Holds one boolean set at construction, exposed as a public final field.
 */
package unnamed;

/**
 * 包装一个不可变的布尔值
 */
public class FlagHolder2 {
    public final boolean value;

    public FlagHolder2(boolean value) {
        this.value = value;
    }
}
