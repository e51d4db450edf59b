/*
 * Fills a server picker from the communication service's server list and saves an edited choice
 * back as an XML server list. onFinishInflate rebuilds the static name list and the instance's
 * items in the same order, so spinner position i names items.get(i). The static accessors let
 * other classes read items and set the title view, label view and selected item. writeIpPortForXml
 * has two modes: with an ipport_ip view it writes one server from the two inputs; otherwise it
 * needs a selected item and both views set first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.CommunicationService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ObjectList;
import unnamed.ServerAddress;
import unnamed.ShowAppSetItemSelectedListener;
import unnamed.StockItem;

/**
 * IP/port setting: a spinner of the servers the session knows, and the address and port of the
 * one chosen, which can be edited. writeIpPortForXml saves the servers, the chosen one with the
 * edited address and port, to files/address_ip_port_for.xml, the list ServerManager prefers to
 * the bundled address.xml.
 */
public class ShowAppSetLayout extends LinearLayout {

    /**
     * Opened with MODE_PRIVATE, so each write replaces the whole file rather than appending.
     */
    public static final String FILE_NAME = "address_ip_port_for.xml";

    /** The server names the spinner shows, by position. */
    private static ArrayList typeList = new ArrayList();

    /**
     * Parallel to typeList: the entry at each index describes the server named at the same spinner
     * position.
     */
    private ArrayList<StockItem> items = new ArrayList<StockItem>();

    private TextView titleView;

    private TextView labelView;

    /**
     * Null until setSelectedItem is called; it is matched by identity, not equality, against the
     * entries of items.
     */
    private StockItem selectedItem;

    public ShowAppSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ArrayList getTypeList() {
        return typeList;
    }

    public static ArrayList getItems(ShowAppSetLayout layout) {
        return layout.items;
    }

    public static TextView getTitleView(ShowAppSetLayout layout) {
        return layout.titleView;
    }

    public static TextView setTitleView(ShowAppSetLayout layout, TextView view) {
        layout.titleView = view;
        return view;
    }

    public static TextView getLabelView(ShowAppSetLayout layout) {
        return layout.labelView;
    }

    public static TextView setLabelView(ShowAppSetLayout layout, TextView view) {
        layout.labelView = view;
        return view;
    }

    public static StockItem setSelectedItem(ShowAppSetLayout layout, StockItem item) {
        layout.selectedItem = item;
        return item;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lists are cleared so a later inflation does not duplicate entries; typeList is
        // static, so the last inflated instance's names replace any other instance's.
        typeList.clear();
        items.clear();
        CommunicationService service = CommunicationService.getInstance();
        ObjectList servers = null;
        // A missing service or manager leaves both lists empty and the spinner shows no entries.
        if (service != null && service.getCommunicationManager() != null) {
            servers = service.getCommunicationManager().getConnector().getServerList();
        }
        if (servers != null) {
            for (int i = 0; i < servers.size(); i++) {
                ServerAddress server = (ServerAddress) servers.get(i);
                typeList.add(server.getName());
                items.add(new StockItem(server.getName(), server.getAddress(), server.getTcpPort()));
            }
        }
        Spinner spinner = (Spinner) findViewById(R.id.appset_type_spinner);
        if (spinner == null) {
            return; // the search's ip dialog (ipport_dialog): two inputs, no server list
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, (ArrayList<String>) typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ShowAppSetItemSelectedListener(this));
    }

    /**
     * Writes every server, the chosen one with the address and port now in the views. Nothing is
     * written before a server is chosen, or when the port is not a number.
     */
    public void writeIpPortForXml() {
        // The presence of ipport_ip is what selects the two-input dialog mode; the port view is
        // then looked up without a null check.
        TextView ipInput = (TextView) findViewById(R.id.ipport_ip);
        if (ipInput != null) {
            String ip = ipInput.getText().toString().trim();
            String port = ((TextView) findViewById(R.id.ipport_port)).getText().toString().trim();
            // Either field being empty after trimming writes nothing, and the typed address
            // doubles as the server name.
            if (ip.length() > 0 && port.length() > 0) {
                write("<servers><server name=\"" + ip + "\" ip=\"" + ip + "\" tcp_port=\"" + port
                        + "\" net=\"4\"/></servers>");
            }
            return;
        }
        // titleView holds the edited address and labelView the edited port; any of the three still
        // unset writes nothing.
        if (selectedItem == null || titleView == null || labelView == null) {
            return;
        }
        int port;
        try {
            // For example " 8080 " trims and parses to 8080, while "80a" throws and the method
            // returns before anything is written.
            port = Integer.parseInt(labelView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        StringBuilder xml = new StringBuilder("<servers>");
        for (StockItem item : items) {
            String ip = item.getName();
            int tcpPort = item.getValue();
            if (item == selectedItem) {
                ip = titleView.getText().toString().trim();
                tcpPort = port;
            }
            // The name attribute comes from getType(); ip and tcp_port come from getName() and
            // getValue(), unless the entry is the selected item.
            xml.append("<server name=\"").append(item.getType()).append("\" ip=\"").append(ip)
                    .append("\" tcp_port=\"").append(tcpPort).append("\" net=\"4\"/>");
        }
        xml.append("</servers>");
        write(xml.toString());
    }

    /**
     * Writes the UTF-8 bytes in one call; an IOException is printed and shown as a long toast, and
     * an error while closing is ignored.
     */
    private void write(String xml) {
        FileOutputStream out = null;
        try {
            out = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            out.write(xml.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务器设置保存失败", Toast.LENGTH_LONG).show();
        } finally {
            // out is still null when openFileOutput itself threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
