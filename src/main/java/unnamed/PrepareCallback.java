package unnamed;

/**
 * Told by an init service (SdkServiceProvider.prepare) once its SDK is prepared.
 */
public interface PrepareCallback {
}
