package us.valtelor.down.common.data.entitiy;

/**
 * One push as the feed serves it. Gson fills the fields by these names.
 */
public class PushData {
    /**
     * A key missing from the JSON leaves its field null. Gson needs no constructor or setters for
     * this.
     */
    private String title;
    private String description;
    private String image;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * The URL that is requested when the push is shown.
     */
    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
