package VBA;

/**
 * Stands in for the VB runtime's Interaction module and holds only what Compression calls. The
 * message box is a plain stand-in: it writes the error's message to standard error and returns.
 */
public class Interaction {
    public static void MsgBoxError(Exception error) {
        System.err.println(error.getMessage());
    }
}
