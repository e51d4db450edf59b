/*
 * ListView adapter for JDZWdjdzXiNan that renders JdzItem rows by kind: 0 as a group header, 4 as
 * a row of two action buttons, and anything else as a two-line title/detail row, with kind 3 in
 * blue. Building the button row changes the owner: it stores the new buttons in the owner, wires
 * their clicks to it, and enables or disables them from the owner's first and second info.
 * setItems replaces the list by reference and ignores null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

import java.util.ArrayList;

public class JdzListAdapter extends BaseAdapter {
    private ArrayList items;
    final JDZWdjdzXiNan owner;

    private JdzListAdapter(JDZWdjdzXiNan view) {
        this.items = new ArrayList();
        this.owner = view;
    }

    /**
     * The handler argument is not stored; only the owner is kept.
     */
    public JdzListAdapter(JDZWdjdzXiNan view, InitListHandler initListHandler) {
        this(view);
    }

    public void setItems(ArrayList list) {
        if (list != null) {
            this.items = list;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        JdzItem item = (JdzItem) this.items.get(position);
        if (JdzItem.getKind(item) == 0) {
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.weituo_group_item, null);
            ((TextView) layout.findViewById(R.id.firstLineText)).setText(item.title);
        } else if (JdzItem.getKind(item) == 4) {
            // row holding the two action buttons
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.weituo_button_item, null);
            // Each rebuild of this row replaces the buttons the owner holds, so the owner sees the
            // most recently inflated pair.
            JDZWdjdzXiNan.setLeftButton(this.owner, (Button) layout.findViewById(R.id.leftButton));
            JDZWdjdzXiNan.getLeftButton(this.owner).setOnClickListener(this.owner);
            JDZWdjdzXiNan.setRightButton(this.owner, (Button) layout.findViewById(R.id.rightButton));
            JDZWdjdzXiNan.getRightButton(this.owner).setOnClickListener(this.owner);
            // When first info is present, both buttons grey out and are disabled if its getPhone()
            // string equals the jinzun level code; for example, if that code were 4, getPhone()
            // must return "4".
            if (JDZWdjdzXiNan.getFirstInfo(this.owner) != null) {
                if (("" + MemberLevel.jinzun.levelCode).equals(JDZWdjdzXiNan.getFirstInfo(this.owner).getPhone())) {
                    JDZWdjdzXiNan.getLeftButton(this.owner).setBackgroundColor(this.owner.getResources().getColor(R.color.color_bg_grey));
                    JDZWdjdzXiNan.getLeftButton(this.owner).setEnabled(false);
                    JDZWdjdzXiNan.getRightButton(this.owner).setBackgroundColor(this.owner.getResources().getColor(R.color.color_bg_grey));
                    JDZWdjdzXiNan.getRightButton(this.owner).setEnabled(false);
                }
            } else {
                // With no first info, the left button is relabeled and its owner listener is
                // replaced by JdzJoinClickListener, since setOnClickListener keeps only the last
                // listener set.
                JDZWdjdzXiNan.getLeftButton(this.owner).setText("我要加入");
                JDZWdjdzXiNan.getLeftButton(this.owner).setOnClickListener(new JdzJoinClickListener(this));
            }
            // Reads as: second info present and its getPhone() equals the jinzun code. Then only
            // the right button is greyed and disabled, even when first info is null.
            if (!(JDZWdjdzXiNan.getSecondInfo(this.owner) == null || !("" + MemberLevel.jinzun.levelCode).equals(JDZWdjdzXiNan.getSecondInfo(this.owner).getPhone()))) {
                JDZWdjdzXiNan.getRightButton(this.owner).setBackgroundColor(this.owner.getResources().getColor(R.color.color_bg_grey));
                JDZWdjdzXiNan.getRightButton(this.owner).setEnabled(false);
            }
        } else {
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.weituo_list_item, null);
            TextView textView = (TextView) layout.findViewById(R.id.firstLineText);
            textView.setText(item.title);
            textView = (TextView) layout.findViewById(R.id.secondLineText);
            textView.setText(JdzItem.getDetail(item));
            if (JdzItem.getKind(item) == 3) {
                textView.setTextColor(this.owner.getResources().getColor(R.color.color_blue));
            }
        }
        return layout;
    }
}
