/*
 * UpgradeTask posts this through page.post. It releases the user-info request, then shows a
 * success message naming the selected level when code is positive, or the server message
 * otherwise.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

class UpgradeResultTask implements Runnable{
	
	final UpgradeTask owner;
	final int code;
	final String message;
	
	UpgradeResultTask(UpgradeTask owner, int code, String message){
		this.owner = owner;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void run() {
		UserInfoManager.getInstance().releaseRequest();
		if (code > 0){
			owner.page.showMsgDialog("您已成功升级" + MemberLevel.nameForCode(JDZWysjXiNan.getSelectedLevel(owner.page)) + "产品", true);
		}else{
			owner.page.showMsgDialog(message, false);
		}
	}
};
