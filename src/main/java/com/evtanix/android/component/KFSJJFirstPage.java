package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.KfsjjMenuItem;
import unnamed.PageListAdapter;
import unnamed.QsListManager;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * The fund menu of the broker's channel: the entries of qs/CHANNEL_kfsjj.xml (name, page id), an
 * entry with page id 0 being a section title. Tapping an entry opens its page.
 */
public class KFSJJFirstPage extends ListView implements AdapterView.OnItemClickListener, PlainPageLifecycle {

    private PageListAdapter adapter;

    public KFSJJFirstPage(Context context) {
        super(context);
    }

    public KFSJJFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The entries are read once the page is inflated; a page id that is not a number makes a
     * title row.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        QsListManager manager = QsListManager.getInstance();
        manager.loadKfsjj("kfsjj.xml");
        List lists = manager.getKfsjjLists();
        KfsjjMenuItem[] items = new KfsjjMenuItem[0];
        if (lists.size() >= 2) {
            List names = (List) lists.get(lists.size() - 2);
            List pageIds = (List) lists.get(lists.size() - 1);
            items = new KfsjjMenuItem[names.size()];
            for (int i = 0; i < items.length; i++) {
                int pageId = 0;
                try {
                    pageId = Integer.parseInt(((String) pageIds.get(i)).trim());
                } catch (NumberFormatException e) {
                }
                items[i] = new KfsjjMenuItem(this, (String) names.get(i), pageId);
            }
        }
        adapter = new PageListAdapter(this, null);
        adapter.setItems(items);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        KfsjjMenuItem item = (KfsjjMenuItem) adapter.getItem(position);
        if (item.type != 0) {
            ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, item.type));
        }
    }
}
