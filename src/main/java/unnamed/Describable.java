package unnamed;

/** Something that can describe itself in a line of text. */
public interface Describable {

    String getDescription();
}
