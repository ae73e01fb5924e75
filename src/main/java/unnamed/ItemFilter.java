/*
 * A predicate that decides whether a FilterTarget is accepted.
 */
package unnamed;

public interface ItemFilter {

    boolean accept(FilterTarget item);
}
