package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.AccountQuerryAdapter;
import unnamed.QueryItem;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/**
 * 融资融券查询 (frame 2666): the credit account's queries and transfers under their category titles;
 * a query's button (or its row) opens its page, the frame given to it as runtime param 5.
 */
public class AccountQuerry extends PlainPageLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final int FRAME_ID = 2666;

    private static final String[] TITLES = {"账户查询", "信用账户查询", "资产负债查询", "负债查询", "担保证券查询",
            "担保品划转", "担保品转入、转出与担保证券", "还款", "直接还款", "密码", "信用密码修改"};
    private static final int[] FRAMES = {0, 2667, 2664, 2665, 2663, 0, 2668, 0, 2669, 0, 2660};

    private QueryItem[] items;
    private LayoutInflater inflater;

    public AccountQuerry(Context context) {
        super(context);
    }

    public AccountQuerry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        items = new QueryItem[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            items[i] = new QueryItem(FRAMES[i] == 0 ? 0 : 1, TITLES[i], FRAMES[i]);
        }
        AccountQuerryAdapter adapter = new AccountQuerryAdapter(this);
        adapter.setItems(items);
        ListView list = (ListView) findViewById(R.id.rzrq_query_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    public static LayoutInflater getInflater(AccountQuerry page) {
        return page.inflater;
    }

    /** A query's button: its row's position is the button's tag. */
    @Override
    public void onClick(View view) {
        open(items[((Integer) view.getTag()).intValue()]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(items[position]);
    }

    private void open(QueryItem item) {
        openFrame(item.frameId);
    }

    /** Opens the page of this frame, the frame given to it as runtime param 5. */
    static void openFrame(int frameId) {
        ShowFrameRequest request = new ShowFrameRequest(0, frameId);
        request.setRequestParam(new RequestParam(5, Integer.valueOf(frameId)));
        request.setTargetFrameId(frameId);
        ServiceFacade.executeAction(request);
    }
}
