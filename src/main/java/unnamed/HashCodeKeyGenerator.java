package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * An implementation of {@link FileNameGenerator} which generates hash code of URI as file name.
 */
public class HashCodeKeyGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
