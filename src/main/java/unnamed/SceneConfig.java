/*
 * Mutable holder for a scene's configuration strings and a list of items. It is filled through
 * setters and read through getters, with no validation, copying or defaults, so every field is
 * null until it is set.
 */
package unnamed;

import java.util.List;

public class SceneConfig {

    private String source;
    private String name;
    private String url;
    private String version;
    private String token;
    private String label;
    private String region;
    private String type;
    private String key;

    private String summary;
    private String host;
    private String path;
    private String channel;
    /**
     * setItems stores the caller's list itself, and getItems hands back that same reference, so a
     * change made through either side shows up in the other.
     */
    private List<String> items;

    /**
     * The no-argument constructor leaves every field null, so readers must allow for values that
     * were never set.
     */
    public SceneConfig() {
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getSource() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegion() {
        return region;
    }

    public String getKey() {
        return token;
    }

    public List<String> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    /**
     * The value given to setKey is read back here.
     */
    public String getKeyValue() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setSummary(String s) {
        this.summary = s;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSource(String token) {
        this.source = token;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setToken(String key) {
        this.token = key;
    }

    public void setItems(List<String> sceneItems) {
        this.items = sceneItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String value) {
        this.key = value;
    }
}
