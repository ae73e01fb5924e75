/*
 * BaseDecoration that changes only a view's bottom padding; create picks constructor arguments by
 * position, and applyPadding writes the radius as the bottom padding.
 */
package unnamed;

import android.view.View;

public class PaddingStrategy extends BaseDecoration {

  public PaddingStrategy(int offset, int padding, int position) {
    super(offset, padding, position);
  }

  public static PaddingStrategy create(int offset, int position) {
    // Positions 1, 2 and 3 map to fixed arguments, so create(8, 2) gives super(8, 0, 4096); any
    // other position returns null.
    switch (position) {
      case 1:
        return new PaddingStrategy(offset, 4096, 0);
      case 3:
        return new PaddingStrategy(offset, 0, 0);
      case 2:
        return new PaddingStrategy(offset, 0, 4096);
      default:
        return null;
    }
  }

  @Override
  public int getPaddingValue() {
    return 4096;
  }

  @Override
  public void applyPadding(View view, int radius) {
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), radius);
  }

  @Override
  public boolean isNoop() {
    return false;
  }
}
