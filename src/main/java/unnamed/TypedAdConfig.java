/*
 * Adds three int constants to its superclass and passes the constructor's type, and optionally a
 * data object, straight to the matching superclass constructor.
 */
package unnamed;

public class TypedAdConfig extends com.obraren.sceneadsdk.base.common.u43f {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public TypedAdConfig(int type) {
        super(type);
    }

    public TypedAdConfig(int type, Object data) {
        super(type, data);
    }

    public TypedAdConfig() {
        super();
    }
}
