/*
 * Event that carries an integer code, with constants for splash, loading and failed types.
 */
package unnamed;

public class AdTypes extends com.obraren.sceneadsdk.base.common.BaseEvent {

    public static final int TYPE_SPLASH = 1;

    public static final int TYPE_LOADING = 2;

    public static final int TYPE_FAILED = 3;

    public AdTypes(int code) {
        super(code);
    }
}
