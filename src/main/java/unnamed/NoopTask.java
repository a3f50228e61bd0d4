package unnamed;

/**
 * Adds nothing to BaseTask and keeps only the inherited behaviour.
 */
public class NoopTask extends BaseTask {
}
