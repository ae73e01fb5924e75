/*
 * A plain holder of a title, subtitle and sort order. The order defaults to Integer.MIN_VALUE when
 * not set.
 */
package unnamed;

public class ItemSpec {
    public String title;
    public String subtitle;
    public int order = Integer.MIN_VALUE;
}
