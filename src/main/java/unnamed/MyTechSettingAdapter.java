/*
 * Adapter over the item list owned by a MyTechSetting, read through MyTechSetting.getItems on
 * every call, so this adapter holds no copy of it. removeAt and move change that list and redraw,
 * while clear empties it without redrawing. getView fills a MyTechSettingItemView with the
 * TechSettingItem at each position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.MyTechSettingItemView;

/**
 * 指标设置适配器
 * 
 */
public class MyTechSettingAdapter extends BaseAdapter {

    final MyTechSetting setting;

    /**
     * 标题：指标设置适配器
     * <br>功能：根据<code>techSetting</code>指标设置构造指标设置适配器
     * @param techSetting 指标设置
     */
    public MyTechSettingAdapter(MyTechSetting techSetting) {
        setting = techSetting;
    }

    /**
     * <br>标题：clear
     */
    public void clear() {
        if (MyTechSetting.getItems(setting) != null) {
            // Removes from the last index down, so each index is still valid when it is removed;
            // no redraw follows, so the caller must notify.
            for (int i = MyTechSetting.getItems(setting).size() - 1; i >= 0; --i) {
                MyTechSetting.getItems(setting).remove(i);
            }
        }
    }

    public void removeAt(int index) {
        MyTechSetting.getItems(setting).remove(index);
        notifyDataSetChanged();
    }

    /**
      * <br>标题：move
      * @param i
      * @param j
      */
    public void move(int i, int j) {
        // 由上往下交换
        if (i < j) {
            // Removing and then inserting puts the item at final index j: with [A,B,C,D],
            // move(1,3) gives [A,C,D,B] and move(3,1) gives [A,D,B,C].
            MyTechSetting.getItems(setting).add(j, MyTechSetting.getItems(setting).remove(i));
        }
        // 由下往上交换
        else {
            MyTechSetting.getItems(setting).add(j, MyTechSetting.getItems(setting).remove(i));
        }
        notifyDataSetChanged();
    }

    /**
     *   判空，如果为空，则为0，否则返回实际大小
     */
    @Override
    public int getCount() {
        // 判空，如果为空，则为0，否则返回实际大小
        return MyTechSetting.getItems(setting) == null ? 0 : MyTechSetting.getItems(setting).size();
    }

    @Override
    public Object getItem(int i) {
        return MyTechSetting.getItems(setting).get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MyTechSettingItemView itemView = null;
        if (convertView == null) {
            itemView = (MyTechSettingItemView) LayoutInflater.from(setting.getContext()).inflate(
                    2130903682, null);
        } else {
            // Recycled views are cast back to MyTechSettingItemView, the type layout 2130903682 is
            // expected to inflate.
            itemView = (MyTechSettingItemView) convertView;
        }
        itemView.setData((TechSettingItem) MyTechSetting.getItems(setting).get(i));
        return itemView;
    }
}
