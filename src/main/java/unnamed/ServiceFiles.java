package unnamed;

import com.google.common.base.Charsets;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Provides static methods for working with files in the Java ServiceLoader format. */
final class ServiceFiles {
  /** The path to the directory where service files are placed (relative to the classpath root). */
  public static final String SERVICES_PATH = "META-INF/services";

  private ServiceFiles() {}

  /** Returns the path of the service file for {@code serviceClassName}. */
  static String servicePath(String serviceClassName) {
    return SERVICES_PATH + "/" + serviceClassName;
  }

  /** Reads service providers from a file in the Java ServiceLoader format. */
  static Set<String> readServiceFile(InputStream input) throws IOException {
    HashSet<String> serviceClasses = new HashSet<String>();
    // ServiceLoader format:
    // - UTF-8 is used.
    // - Whitespace is ignored at the beginning and end of each line.
    // - Blank lines are skipped.
    // - Everything from '#' to the end of a line is a comment.
    Closer closer = Closer.create();
    try {
      BufferedReader r = closer.register(new BufferedReader(new InputStreamReader(input, Charsets.UTF_8)));
      for (String line; (line = r.readLine()) != null; ) {
        int commentIndex = line.indexOf('#');
        if (commentIndex >= 0) {
          line = line.substring(0, commentIndex);
        }
        line = line.trim();
        if (!line.isEmpty()) {
          serviceClasses.add(line);
        }
      }
      return serviceClasses;
    } catch (Throwable e) {
      throw closer.rethrow(e);
    } finally {
      closer.close();
    }
  }

  /** Writes service providers to a file in the Java ServiceLoader format. */
  static void writeServiceFile(Collection<String> services, OutputStream output) throws IOException {
    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(output, Charsets.UTF_8));
    for (String service : services) {
      w.write(service);
      w.newLine();
    }
    w.flush();
  }
}
