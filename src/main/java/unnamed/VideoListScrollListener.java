/*
 * On each scroll state change, asks the page to load more when the last adapter row is visible and
 * the loading flag is false. onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.LianXunVideoList;

public class VideoListScrollListener implements AbsListView.OnScrollListener
{
    final LianXunVideoList videoList;

    public VideoListScrollListener(LianXunVideoList videoList)
    {
        this.videoList = videoList;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * With 10 rows the check passes once position 9 is visible; an empty adapter compares against
     * -1.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // load the next page once the last row is visible
        if ((LianXunVideoList.getListView(videoList).getLastVisiblePosition() == LianXunVideoList.getAdapter(videoList)
                .getCount() - 1) && (!LianXunVideoList.isLoading(videoList)))
            LianXunVideoList.refreshList(videoList);
    }
}
