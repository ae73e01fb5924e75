package unnamed;

/** Binds the items of one view type of a list. */
public interface ItemTypeProvider {
    int getViewType();
}
