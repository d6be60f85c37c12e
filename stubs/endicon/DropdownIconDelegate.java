// Stand-in for material's DropdownMenuEndIconDelegate (library internal, not served here).
package endicon;

import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public AutoCompleteTextView textView;
    public boolean popupDirty;

    /**
     * Empty: neither the end icon's checked state nor its animation changes, unlike material's
     * delegate.
     */
    public void setIconChecked(boolean checked) {
    }
}
