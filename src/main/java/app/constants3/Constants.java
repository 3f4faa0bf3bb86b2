package app.constants3;

public class Constants {

    /**
     * The type of the hidden lucky box last shown, set by HiddenValnoToDialog.bindData and read by
     * ValnoToOpenFailedDialog; -1 until a box has been shown.
     */
    public static int boxType = -1;
}
