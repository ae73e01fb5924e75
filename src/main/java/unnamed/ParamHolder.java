/*
 * A plain holder for a label, count, address and level, with getters and setters and no
 * validation. The nested Bits interface defines 2, 4 and 8, each a single distinct bit, so they
 * can be combined with bitwise OR.
 */
package unnamed;

public class ParamHolder {
    private String label;
    private int count;
    private String address;
    private int level;

    public String getAddress() {
        return address;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public interface Bits {
        int BIT_SMALL = 2;
        int BIT_MEDIUM = 4;
        int BIT_LARGE = 8;
    }
}
