/*
 * Stand-in for the PDF viewer activity of the open-source PDF viewer library, which no package
 * registry serves. It renders nothing: it shows the name and size of the PDF file the intent's
 * data points at (a file: Uri), or that the file cannot be read.
 */
package cx.hell.android.pdfview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class OpenFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Uri data = getIntent().getData();
        File file = data != null && data.getPath() != null ? new File(data.getPath()) : null;
        if (file != null && file.canRead()) {
            view.setText(file.getName() + " (" + file.length() + " bytes)");
        } else {
            view.setText("无法打开文件");
        }
        setContentView(view);
    }
}
