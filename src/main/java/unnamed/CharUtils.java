package unnamed;

public class CharUtils extends CharUtilsBase {

    public static final boolean charsEqual(char first, char second) {
        return first == second;
    }

}
