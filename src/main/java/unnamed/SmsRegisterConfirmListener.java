/*
 * Any button click on the dialog, whatever index arrives in the int argument, finishes the
 * register controller of the SmsRegister held by the owning dialog task.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SmsRegister;

/**
 * 短信注册对话框点击监听器
 */
class SmsRegisterConfirmListener implements DialogInterface.OnClickListener {
    SmsRegisterConfirmListener(SmsRegisterDialogTask dialogTask) {
        owner = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SmsRegister.getRegisterController(owner.register).finish();
    }

    final SmsRegisterDialogTask owner;
}
