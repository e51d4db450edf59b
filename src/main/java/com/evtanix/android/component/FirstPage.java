package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.FirstPageImageAdapter;
import unnamed.IconResources;
import unnamed.QsListManager;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * The home page: a grid of the broker's entries. The entries come from the channel's host list
 * (assets qs/&lt;channelid&gt;_host.xml through QsListManager): one name, page id and image name
 * each. A click opens the entry's page. Compact mode (screens lower than 480 dp) tightens the
 * grid's spacing.
 */
public class FirstPage extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private Bitmap[] images;
    private List titles = new ArrayList();
    /**
     * The page ids of the entries, one per title.
     */
    private List newsList = new ArrayList();
    private List imageNames = new ArrayList();
    private boolean compact;

    public FirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bitmap[] getImages(FirstPage page) {
        return page.images;
    }

    public static List getTitles(FirstPage page) {
        return page.titles;
    }

    public static List getNewsList(FirstPage page) {
        return page.newsList;
    }

    public static boolean isCompact(FirstPage page) {
        return page.compact;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        compact = metrics.heightPixels / metrics.density < 480.0f;
        loadEntries();
        loadImages();
        gridView = (GridView) findViewById(R.id.gridview);
        if (gridView != null) {
            gridView.setAdapter(new FirstPageImageAdapter(this));
            gridView.setOnItemClickListener(this);
        }
    }

    /**
     * The host lists are the manager's copies of what it read, which later parses leave alone.
     */
    private void loadEntries() {
        QsListManager manager = QsListManager.getInstance();
        manager.loadHost("host.xml");
        List hostLists = manager.getHostLists();
        if (hostLists != null && hostLists.size() >= 3) {
            titles = (List) hostLists.get(0);
            newsList = (List) hostLists.get(1);
            imageNames = (List) hostLists.get(2);
        }
    }

    /**
     * One bitmap per entry, from the drawable named by the entry's image; an unknown name gets
     * the default icon.
     */
    private void loadImages() {
        Resources res = getResources();
        int count = imageNames.size();
        images = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            String name = (String) imageNames.get(i);
            int id = 0;
            if (name != null) {
                id = res.getIdentifier(name, "drawable", getContext().getPackageName());
            }
            if (id == 0) {
                id = IconResources.getIconResId(name, IconResources.defaultIcon);
            }
            images[i] = toBitmap(res.getDrawable(id));
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        float density = getResources().getDisplayMetrics().density;
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (48 * density);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (48 * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position < newsList.size()) {
            String pageId = (String) newsList.get(position);
            if (pageId != null) {
                try {
                    ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, Integer.parseInt(pageId.trim())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
