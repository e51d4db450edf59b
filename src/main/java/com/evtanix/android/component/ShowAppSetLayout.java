package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.DebugLog;

/**
 * 设置IP和端口: the view of the server dialog that the search box opens for its ip command. Its
 * two inputs give the server's address and port; writeIpPortForXml stores them in
 * files/address_ip_port_for.xml, which ServerManager reads before the bundled address.xml.
 */
public class ShowAppSetLayout extends LinearLayout {

    public ShowAppSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void writeIpPortForXml() {
        EditText ipInput = (EditText) findViewById(R.id.i7_ipport_ip);
        EditText portInput = (EditText) findViewById(R.id.i7_ipport_port);
        String ip = ipInput.getText().toString().trim();
        String port = portInput.getText().toString().trim();
        if (ip.length() == 0 || port.length() == 0) {
            return;
        }
        String xml = "<servers><server name=\"" + ip + "\" ip=\"" + ip + "\" tcp_port=\"" + port
                + "\" net=\"4\"/></servers>";
        FileOutputStream out = null;
        try {
            out = getContext().openFileOutput("address_ip_port_for.xml", Context.MODE_PRIVATE);
            out.write(xml.getBytes("UTF-8"));
        } catch (IOException e) {
            DebugLog.logError("ShowAppSetLayout", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
