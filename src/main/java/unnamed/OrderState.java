package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The frame's private-file manager. It also keeps the table of charged functions: init reads the
 * private file charge_function.dat, a properties file of "functionId=market,stockCode" lines. A
 * missing file leaves the table empty.
 */
public class OrderState {
    protected BaseManager frame;
    private HashMap charges = new HashMap();

    public OrderState(BaseManager frame) {
        this.frame = frame;
    }

    public void init() {
        charges.clear();
        InputStream in = openInputStream("charge_function.dat");
        if (in == null) {
            return;
        }
        try {
            Properties table = new Properties();
            table.load(in);
            Iterator it = table.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String[] value = ((String) entry.getValue()).split(",");
                if (value.length == 2) {
                    charges.put(Integer.valueOf(((String) entry.getKey()).trim()),
                            new String[]{value[0].trim(), value[1].trim()});
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            DebugLog.logError("OrderState", e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * True when function id is charged for the stock code in that market.
     */
    public boolean matches(int id, int market, String code) {
        String[] charge = (String[]) charges.get(Integer.valueOf(id));
        return charge != null && charge[0].equals(String.valueOf(market)) && charge[1].equals(code);
    }

    /**
     * The stock code function id is charged for, or null.
     */
    public String lookupCode(int id) {
        String[] charge = (String[]) charges.get(Integer.valueOf(id));
        return charge != null ? charge[1] : null;
    }

    /**
     * Stores the flag with the frame's other flags (the file store's saveBoolean); dropped when
     * the frame has no file store.
     */
    public void putBoolean(String name, boolean value) {
        if (frame.getTradeManager() != null) {
            frame.getTradeManager().saveBoolean(name, value);
        }
    }

    /**
     * Null when there is no activity or the file does not exist.
     */
    public InputStream openInputStream(String name) {
        Activity activity = frame.getMessageSender() != null ? frame.getMessageSender().getActivity() : null;
        if (activity != null) {
            try {
                return activity.openFileInput(name);
            } catch (FileNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Replaces the private file; null when there is no activity or it cannot be written.
     */
    public OutputStream openOutputStream(String name) {
        Activity activity = frame.getMessageSender() != null ? frame.getMessageSender().getActivity() : null;
        if (activity != null) {
            try {
                return activity.openFileOutput(name, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
