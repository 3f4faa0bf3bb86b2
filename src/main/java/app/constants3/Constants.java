package app.constants3;

public class Constants {

    /**
     * Marks a value that has not been set. It is not final, so any code can reassign it.
     */
    public static int UNSET = -1;
}
