/*
 * Plain holder for a media entry's path, label and integer type; its fields are public and also
 * reachable through getters and setters, with no validation.
 */
package unnamed;

public class MediaFileInfo {
    public int type;

    public String getPath() {
        return this.path;
    }

    public String getLabel() {
        return this.label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String label;
    public String path;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
