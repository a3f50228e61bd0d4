/*
 * Abstract holder of a StringCallback target that subclasses react to when it changes or is reset.
 */
package unnamed;

public abstract class Controller {

    StringCallback target;

    Controller() {
    }

    public void setTarget(StringCallback target) {
        // The field is set first so onTargetChanged already sees the new target.
        this.target = target;
        onTargetChanged();
    }

    abstract void onTargetChanged();
    abstract void onReset();
}
