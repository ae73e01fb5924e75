/*
 * Three int ad modes: none is 0, single is 1, multi is 2.
 */
package unnamed;

public interface AdModeConstants {

    int MODE_NONE = 0;

    int MODE_SINGLE = 1;

    int MODE_MULTI = 2;
}
