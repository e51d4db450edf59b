/*
 * When run, builds and shows a styled dialog with the given title and content and with OK and
 * Cancel buttons. It creates views, so it must run on a thread with a Looper, usually posted to
 * the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.CNJJjjsg;

/**
 * 弹出更新对话框类<br>
 */
public class ShowDialogTask implements Runnable {
	
	final CNJJjjsg owner ;
	final String title;
	final String content;
	
	public ShowDialogTask(CNJJjjsg owner, String title,String content){
		this.owner = owner;
		this.title = title;
		this.content = content;
	}

	/**
	 * 弹出更新对话框实现<br>
	 */
	@Override
	public void run() {
		Dialog dialog = new Dialog(owner.getContext(),
				R.style.DlbDialog);
		dialog.setContentView(R.layout.cn_border_bg);
		TextView titleTextView = (TextView) dialog
				.findViewById(R.id.cn_prompt_title_text);
		titleTextView.setText(title);
		TextView contentTextView = (TextView) dialog
				.findViewById(R.id.cn_prompt_content_text);
		// Adds 3.4 pixels of extra spacing and doubles the line height of the content text.
		contentTextView.setLineSpacing(3.4f, 2f);
		contentTextView.setText(content);

		Button okButton = (Button) dialog.findViewById(R.id.cn_prompt_ok_button);
		// Each listener gets this task and the dialog, so it can read the task's fields and
		// dismiss the dialog.
		okButton.setOnClickListener(new OkButtonListener(this,
				dialog));

		Button cancelButton = (Button) dialog
				.findViewById(R.id.cn_prompt_cancel_button);
		cancelButton.setOnClickListener(new CancelButtonListener(this,
				dialog));

		dialog.show();
	}
}
