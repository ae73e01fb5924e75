package unnamed;

/**
 * One step of a permission rule's automatic settings walk-through; rules copy their steps with clone().
 */
public class ActionBean implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }
}
