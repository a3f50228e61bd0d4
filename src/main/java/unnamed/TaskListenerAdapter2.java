/*
 * All four AnimatorListener callbacks are empty methods, so a subclass overrides only the events
 * it needs.
 */
package unnamed;

/**
 * 动画监听器的空实现适配器，子类只需覆写需要的回调
 */
public abstract class TaskListenerAdapter2 implements Animator2.AnimatorListener {

    @Override
    public void onAnimationStart(Animator2 animation) {}

    @Override
    public void onAnimationEnd(Animator2 animation) {}

    @Override
    public void onAnimationCancel(Animator2 animation) {}

    @Override
    public void onAnimationRepeat(Animator2 animation) {}

}
