/*
 * Lists PersonalInfoItem title/value pairs for a PersonalInfoChangCheng page using one row layout,
 * which is recycled when possible. addItems appends to the existing list rather than replacing it,
 * so repeated calls add up rows; a null argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.PersonalInfoChangCheng;

import java.util.ArrayList;

public class PersonalInfoAdapter extends BaseAdapter
{

    private PersonalInfoAdapter(PersonalInfoChangCheng host)
    {
        super();
        items = new ArrayList();
        page = host;
    }

    /**
     * The listener argument is not stored.
     */
    public PersonalInfoAdapter(PersonalInfoChangCheng host, PersonalInfoListener listener)
    {
        this(host);
    }

    final PersonalInfoChangCheng page;
    private ArrayList items;

    public void addItems(ArrayList arraylist) {
        if (arraylist != null)
            items.addAll(arraylist);
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {

        View rowView = view;
        if (view == null) {

            rowView = PersonalInfoChangCheng.getInflater(page).inflate(0x7f030246, null);
        }
        // A null entry leaves the row's texts untouched, so a recycled row keeps whatever it
        // showed before.
        PersonalInfoItem item = (PersonalInfoItem)items.get(i);
        if (item !=null){
            ((TextView)rowView.findViewById(0x7f060575)).setText(item.title);
            TextView valueView = (TextView)rowView.findViewById(0x7f060576);
            valueView.setText(item.value);
            // Visibility is set on every bind because a recycled row may come in with other
            // settings.
            valueView.setVisibility(View.VISIBLE);
            ((TextView)rowView.findViewById(0x7f060577)).setVisibility(View.GONE);
        }
        return rowView;
    }
}
