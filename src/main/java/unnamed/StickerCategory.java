/*
 * Plain mutable holder filled field by field; title has a setter but no getter, and nothing checks
 * the values.
 */
package unnamed;

/** A sticker category from the server: its id, title and icon image. */
public class StickerCategory {
    public int id;
    public String title;
    public String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
