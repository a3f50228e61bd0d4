/*
 * Holds an ad's title, description and image URL as public mutable fields, with setters and a
 * field-by-field copy through clone.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * ad 内容
 */
public class AdContent implements Cloneable {

    public String title;

    public String description;

    public String imageUrl;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a new instance holding the same three string references.
        return super.clone();
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
