/*
 * Shows PersonalCenterItem rows for a PersonalCenterChangCheng page, choosing one of three layouts
 * by the item's type and filling text views from the item's values map. Type 0 rows show the
 * "left" and "avable" values and are disabled. Type 1 rows show "name" and hide a secondary text.
 * Type 2 rows show "name" and "account". setItems swaps in a new list as is, and a null argument
 * keeps the current one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.PersonalCenterChangCheng;

import java.util.ArrayList;

public class PersonalCenterAdapter extends BaseAdapter
{

    @Override
    public boolean isEnabled(int position)
    {
        // Only type 0 rows are disabled; types 1, 2 and any other value are clickable.
        return ((PersonalCenterItem)items.get(position)).type != 0 ? true : false;
    }

    private ArrayList items;
    final PersonalCenterChangCheng page;

    private PersonalCenterAdapter(PersonalCenterChangCheng host)
    {
        super();
        items = new ArrayList();
        page = host;
    }


    /**
     * The refresh argument is not stored.
     */
    public PersonalCenterAdapter(PersonalCenterChangCheng host, PersonalCenterRefresh refresh)
    {
        this(host);
    }

    public void setItems(ArrayList arraylist)
    {
        if(arraylist != null)
            items = arraylist;
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        Object item;
        if (items == null){
            item = null;
        }else{
            item = items.get(position);
        }
        return item;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The adapter reports one view type but builds three layouts, so types 0 to 2 ignore the
     * recycled view and inflate a fresh one; for any other type the passed-in view is returned
     * unchanged.
     */
    public View getView(int position, View view, ViewGroup parent)
    {
        PersonalCenterItem item = (PersonalCenterItem)items.get(position);
        switch (item.type)
        {
        default:
            break;

        case 0:
            // Map values are cast to CharSequence, so each value stored under these keys has to be
            // one.
            view = PersonalCenterChangCheng.getInflater(page).inflate(0x7f03028f , null);
            ((TextView)view.findViewById(0x7f060624)).setText((CharSequence)item.values.get("left"));
            ((TextView)view.findViewById(0x7f060625)).setText((CharSequence)item.values.get("avable"));
            break;

        case 1:
            view = PersonalCenterChangCheng.getInflater(page).inflate(0x7f03028d , null);
            ((TextView)view.findViewById(0x7f060575)).setText((CharSequence)item.values.get("name"));
            ((TextView)view.findViewById(0x7f060622)).setVisibility(View.GONE);
            break;

        case 2:
            view = PersonalCenterChangCheng.getInflater(page).inflate(0x7f03028e , null);
            ((TextView)view.findViewById(0x7f060623)).setText((CharSequence)item.values.get("name"));
            ((TextView)view.findViewById(0x7f0603f5)).setText((CharSequence)item.values.get("account"));
            break;
        }
        return view;
    }


}
