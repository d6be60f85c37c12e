/*
 * An immutable pair built once per dialog. The dialog is typed Object, so the reader casts it
 * according to kind.
 */
package app.ui.listener;

/**
 * Ties a list dialog's rows to the dialog that shows them: kind 0 episodes, 1 live channels.
 * The row click (ClickHandler) reads dialog to reach its listener.
 */
public final class DialogListener {
    public final int kind;
    public final Object dialog;

    public DialogListener(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
