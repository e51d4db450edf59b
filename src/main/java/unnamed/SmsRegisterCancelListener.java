/*
 * When the dialog is cancelled, finishes the register controller of the SmsRegister reached
 * through the owning SmsRegisterDialogTask, the same call the confirm listener makes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SmsRegister;

/**
 * 短信注册取消监听器
 */
class SmsRegisterCancelListener implements DialogInterface.OnCancelListener {
    SmsRegisterCancelListener(SmsRegisterDialogTask dialogTask) {
        owner = dialogTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        SmsRegister.getRegisterController(owner.register).finish();
    }

    final SmsRegisterDialogTask owner;
}
