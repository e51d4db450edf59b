/*
 * Shows a page's container view inside an AlertDialog that initMenu builds once and then reuses.
 * The title comes from the container when it is a TitledView that returns a non-null title, and
 * otherwise from config. The instance registers itself as the dialog's dismiss listener, so a
 * dismiss hands the current item count to the callback and records a session event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

public class CustomDialog extends ContainerPage implements android.content.DialogInterface.OnDismissListener {
    private Dialog dialog;
    protected IndexCallback callback;

    public CustomDialog(ConfigItem config, ViewGroup parentView) {
        super(config, parentView);
    }

    /**
     * Returns null when there is no container view; initMenu then stores nothing and tries again
     * on its next call.
     */
    private Dialog createDialog() {
        Dialog dialog = null;
        final ViewGroup view = container;
        if (view != null) {
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(
                    view.getContext());
            String title = null;
            if (view instanceof TitledView) {
                TitledView dialogTitle = (TitledView) view;

                title = dialogTitle.getTitle();
            }
            dialogBuilder.setTitle((title != null || config == null) ? title : config.getTitle());

            // give the dialog content a minimum width of 260dp on API 14+
            if (config != null && view != null && android.os.Build.VERSION.SDK_INT >= 14) {
                // Converts 260dp to pixels, rounding to the nearest pixel: at density 2.0 this is
                // 520.5, which the int cast truncates to 520 px.
                int minWidth = (int) (260.0f * view.getContext().getResources().getDisplayMetrics().density + 0.5f);
                view.setMinimumWidth(minWidth);
            }
            dialogBuilder.setView(view);
            if (config != null) {
                // Without a config, the builder's default cancelability is kept.
                dialogBuilder.setCancelable(config.isCancelable());
            }
            dialog = dialogBuilder.create();
        }
        return dialog;
    }

    public Dialog initMenu() {
        if (dialog == null) {
            dialog = createDialog();
            if (dialog != null) {
                dialog.setOnDismissListener(this);
            }
        }
        return dialog;
    }

    public void setCallback(IndexCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if (callback != null) {
                callback.onIndexChanged(getItemCount());
                ServiceFacade.getSession().recordEventCode(0, getItemCount());
            }
        } catch (Exception err) {
        }
    }


}
