/*
 * Runnable that shows a long no-valid-data toast in the JhlcProductCheDan context and changes
 * nothing else.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcProductCheDan;

public class ProductCheDanToastTask implements Runnable {

    final JhlcProductCheDan dan;

    public ProductCheDanToastTask(JhlcProductCheDan dan) {
        this.dan = dan;
    }

    @Override
    public void run() {
        Toast.makeText(dan.getContext(),
                dan.getResources().getString(R.string.str_novaliddata), Toast.LENGTH_LONG)
                .show();
    }

}
