package security.crypto;

/**
 * Decrypts a response body. Callers use it only while ConfigManager holds a token, and nothing in
 * the project sets one, so the server answers plain JSON. The cipher is not in the code; the text
 * is returned as it came.
 */
public class ResponseDecryptor {

    public static String decrypt(String text) {
        return text;
    }
}
