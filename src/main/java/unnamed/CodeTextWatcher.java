/*
 * Watches the page's code input and sends one plain request once exactly six characters are
 * entered.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.CNJJjjsg;

/**
 * 内容改变监听器
 */
public class CodeTextWatcher implements TextWatcher{

	final CNJJjjsg page;
	
	public CodeTextWatcher(CNJJjjsg page) {
		super();
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if (CNJJjjsg.getCodeInput(page).getText() != null) {
			String code = CNJJjjsg.getCodeInput(page).getText().toString();
			if (code.length() < 6) {
				CNJJjjsg.setRequestEnabled(page, true);
			}
			// The enabled flag stops repeat sends while the text stays at six characters. It is
			// set again only when the length drops below six.
			if (code.length() == 6 && CNJJjjsg.isRequestEnabled(page)) {
				CNJJjjsg.setRequestEnabled(page, false);

				StringBuilder sb = new StringBuilder();
				// For example, code 123456 yields the lines ctrlcount=1, ctrlid_0=2102 and
				// ctrlvalue_0=123456.
				sb.append("ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=").append(code);
				CNJJjjsg.resetDisplay(page);
				// 请求
				ServiceFacade.sendPlainRequest(2633,
						20601, CNJJjjsg.getInstanceId(page), sb.toString());
				
			} else {
				// Any other length, or a repeat at six, clears the result text.
				CNJJjjsg.getResultView(page).setText("");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
