/*
 * Callback that takes one long value and may throw IOException while writing it.
 */
package unnamed;

import java.io.IOException;

public interface IoLongConsumer {

    void write(long value) throws IOException;
}
