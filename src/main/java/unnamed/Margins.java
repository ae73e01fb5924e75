/*
 * Holds a plain int type value and four int edge margins. Each is read and written through its own
 * getter and setter with no validation, and all of them start at zero until set.
 */
package unnamed;

public class Margins {

    private int type;

    private int top;

    private int left;

    private int right;

    private int bottom;

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getType() {
        return type;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

}
