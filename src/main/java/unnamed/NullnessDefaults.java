package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Applies check-return-value and non-null parameter defaults.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
interface NullnessDefaults {}
