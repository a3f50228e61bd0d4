/*
 * Wraps an Integer value in the base result type with type code 1.
 */
package unnamed;

public class IntegerResult extends com.obraren.sceneadsdk.base.common.u43f<Integer> {

    public static final int TYPE_INTEGER = 1;

    public IntegerResult(Integer value) {
        super(TYPE_INTEGER, value);
    }
}
