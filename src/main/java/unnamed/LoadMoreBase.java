package unnamed;

/** A part of a refresh layout (header, footer or content) that the layout drives. */
public interface LoadMoreBase {
}
