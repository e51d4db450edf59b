/*
 * Handles the confirm button of the WeituoHostConfirmDialogTask dialog: it sends data message 2642
 * with a body value picked from the task's type, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogPositiveListener implements DialogInterface.OnClickListener{

    /**
     * 任务.
     */
    final WeituoHostConfirmDialogTask task;

    /**
     * 构造器.
     *
     * @param task
     *            确定对话框任务
     */
    ConfirmDialogPositiveListener(final WeituoHostConfirmDialogTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (dialog != null) {
            DataMessage msg = new DataMessage(0,
                    2642);
            // Type 3073 gives the body value 2642; any other type, for example 3052, gives 2668.
            RequestBody body = new RequestBody(5, Integer.valueOf(
                    task.type == 3073
                    ? 2642
                    : 2668));
            msg.setBody(body);
            AppHelper.sendDataMessage(msg);
            dialog.dismiss();
        }
    }
}
