/*
 * Copies position, size, x, type, flags and margins from the given element after the super call,
 * and adds public ratio, cell-count and grid fields that are left unset here.
 */
package unnamed;

public class GridState extends UiElement {
    public double ratioX;
    public double ratioY;
    public int widthCells;
    public int heightCells;
    public int[][] grid;
    public int[][] gridCopy;

    public GridState(UiElement uiElement) {
        super(uiElement);
        this.position=uiElement.position;
        this.width=uiElement.width;
        this.height=uiElement.height;
        this.x=uiElement.x;
        this.elementType=uiElement.elementType;
        this.flags=uiElement.flags;
        this.margins=uiElement.margins;
    }
}
