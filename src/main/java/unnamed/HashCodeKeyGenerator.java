package unnamed;

/**
 * An implementation of {@link FileNameGenerator} which generates hash code of URI as file name.
 */
public class HashCodeKeyGenerator implements FileNameGenerator {

    @Override
    public String generateKey(String url) {
        return String.valueOf(url.hashCode());
    }
}
