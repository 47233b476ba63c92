/*
 * An immutable category record. CardClickListener puts its id into each card's download path, and
 * being Serializable lets it go into a Bundle or Intent as an extra.
 */
package unnamed;

import java.io.Serializable;

/** A card category: its id on the server and its name. */
public class CardData implements Serializable {
    public final String id;
    public final String categoryName;

    public CardData(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
