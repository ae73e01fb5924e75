// Stand-in for the Mustang SDK (the maker's own ad server's client, not rebuildable): an ad's creative as its server sends it.
package unnamed;

public class MustangAdData {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
