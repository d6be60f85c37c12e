/*
 * Each option text gets one of these listeners. Mode 0 selects the first option and any other mode
 * selects the second. Each click stores the choice as a boolean in target.value and recolours both
 * texts, so exactly one of them shows colorPrimary and the other colorText.
 */
package app.ui.listener;

import app.compat.ColorResolver;
import dialog.OrderSettingDialog;
import cydaza.pro.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

// Toggles the selection and updates the text colours.
public final class ColorToggleListener implements View.OnClickListener {
		public final OrderSettingDialog target;
    public final Context context;
    public final TextView firstView;
    public final TextView secondView;
    public final int mode;

		public ColorToggleListener(OrderSettingDialog t, TextView fV,
                               Context ctxt, TextView sV, int m) {
				this.target = t;
        this.firstView = fV;
        this.context = ctxt;
        this.secondView = sV;
				this.mode = m;
		}
		
		@Override
		public void onClick(View view) {
        switch (mode) {
            // Mode 0 stores true and mode 1 stores false; OrderSaveListener's default mode reads
            // target.value as a Boolean when it saves.
            case 0:
						    target.value = true;
						    firstView.setTextColor(ColorResolver.getColor(context, R.color.colorPrimary));
						    secondView.setTextColor(ColorResolver.getColor(context, R.color.colorText));
						    return;
            default:
						    target.value = false;
						    firstView.setTextColor(ColorResolver.getColor(context, R.color.colorText));
						    secondView.setTextColor(ColorResolver.getColor(context, R.color.colorPrimary));
						    return;
        }
		}
}
