/*
 * Immutable record of one programme, with the three strings kept exactly as given, so the title
 * still needs decoding before display.
 */
package models;

/** One programme of a channel's short EPG: title as the panel sends it (Base64), start and stop. */
public class EpgProgram {
    public final String title;
    public final String start;
    public final String stop;

    public EpgProgram(String title, String start, String stop) {
        this.title = title;
        this.start = start;
        this.stop = stop;
    }
}
