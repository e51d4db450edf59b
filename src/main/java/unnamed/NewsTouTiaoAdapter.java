/*
 * Supplies rows for a NewsTouTiao list and reaches into that list for its footer, counters, layout
 * id and image state. Position 0 always gets a freshly inflated header layout that shows only an
 * image. Other positions reuse or inflate a row with a thumbnail, a title styled by read state,
 * and a formatted publish time. Thumbnails are decoded from files in the list's image cache. While
 * a name is pending download, the row requests the download and shows a placeholder;
 * NewsTouTiaoDownloadListener later clears the name and asks NewsTouTiaoHandler to redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsTouTiao;

import java.util.List;

public class NewsTouTiaoAdapter extends BaseAdapter {
    /**
     * Null until setItems is called. setItems stores the caller's list itself, so when
     * NewsTouTiaoHandler passes newsTouTiao.items, the adapter and the list share one collection.
     */
    private List items;
    final NewsTouTiao newsTouTiao;

    public NewsTouTiaoAdapter(NewsTouTiao newsTouTiao) {
        this.newsTouTiao = newsTouTiao;
    }

    /**
     * Returns null when no list has been set. An out-of-range index still throws from List.get.
     */
    public NewsTouTiaoItem getNewsItem(int i) {
        return this.items == null ? null : (NewsTouTiaoItem) this.items.get(i);
    }

    /**
     * Zeroes the list's loaded count and empties the item list, which may be shared with
     * NewsTouTiao. It re-adds the footer only when none is attached, so repeated calls never stack
     * two footers.
     */
    public void clearItems() {
        this.newsTouTiao.currentCount = 0;
        if (this.items != null) {
            this.items.clear();
        }
        if (this.newsTouTiao.getFooterViewsCount() == 0) {
            this.newsTouTiao.addFooterView(this.newsTouTiao.footerView);
        }
        notifyDataSetChanged();
    }

    public void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int i) {
        return getNewsItem(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Ignores the recycled view for position 0. For other positions it replaces a recycled view
     * that lacks the title view, such as a former header, with a fresh row.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        Bitmap bitmap;
        LinearLayout linearLayout;
        ImageView imageView;
        // Reads the list field directly rather than through getNewsItem. This is fine because
        // getCount returns 0 for a null list, so the list view does not call here in that state.
        NewsTouTiaoItem newsItem = (NewsTouTiaoItem) this.items.get(i);
        if (newsItem != null) {
            String imageName = newsItem.getImageName();
            // Items with no image name skip the cache lookup and fall through to the code below,
            // which builds the same layouts with a null bitmap.
            if (imageName != null) {
                // A name still in the pending set means its file is not ready yet. The download is
                // requested through queueImageDownload and the placeholder is shown for now.
                if (NewsTouTiao.getPendingCallbacks(this.newsTouTiao).contains(imageName)) {
                    this.newsTouTiao.queueImageDownload(newsItem.getImageUrl(), newsItem.getImageName());
                    bitmap = null;
                } else {
                    try {
                        // The path is the cache directory string joined directly to the name, so
                        // the cache path has to end in a separator. For example, "/x/img/" and
                        // "a.jpg" give "/x/img/a.jpg". A missing or undecodable file makes
                        // decodeFile return null, and the placeholder is used.
                        bitmap = BitmapFactory.decodeFile(NewsTouTiao.getImageCachePath(this.newsTouTiao) + imageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
                // Position 0 is the header, which the else branch builds.
                if (i != 0) {
                    LinearLayout rowLayout;
                    if (view == null) {
                        rowLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), this.newsTouTiao.extraResId, null);
                        view = rowLayout;
                    } else {
                        rowLayout = (LinearLayout) view;
                        // The title view marks a news row; a recycled view without it is discarded
                        // and a new row is inflated.
                        if (rowLayout.findViewById(2131101191) == null) {
                            rowLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), this.newsTouTiao.extraResId, null);
                            view = rowLayout;
                        }
                    }
                    ImageView thumbView = (ImageView) rowLayout.findViewById(2131101199);
                    if (bitmap != null) {
                        // The thumbnail background is the decoded bitmap, or the placeholder
                        // resource when there is no bitmap.
                        thumbView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    } else {
                        thumbView.setBackgroundResource(2130837836);
                    }
                    TextView titleView = (TextView) rowLayout.findViewById(2131101191);
                    View splitLine = rowLayout.findViewById(2131101084);
                    titleView.setText(newsItem.getTitle());
                    // Read items get the regular typeface with one text and divider color pair.
                    // Unread ones get bold with another pair, so unread titles stand out.
                    if (newsItem.isRead()) {
                        titleView.setTypeface(Typeface.DEFAULT);
                        titleView.setTextColor(-8355712);
                        splitLine.setBackgroundColor(0);
                    } else {
                        titleView.setTypeface(Typeface.DEFAULT_BOLD);
                        titleView.setTextColor(-1);
                        splitLine.setBackgroundColor(1431655765);
                    }
                    ((TextView) rowLayout.findViewById(2131101192)).setText(NewsTouTiao.getRefreshShowTime(this.newsTouTiao.getContext(), newsItem.getPublishTime()));
                    linearLayout = rowLayout;
                } else {
                    // The header is inflated anew on every call, never recycled, and shows only
                    // the image, not the item's title or time.
                    linearLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), 2130903684, null);
                    imageView = (ImageView) linearLayout.findViewById(2131100442);
                    if (bitmap != null) {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    } else {
                        imageView.setBackgroundResource(2130837836);
                    }
                }
                return linearLayout;
            }
        }
        // Reached when the item is null or has no image name. The same row and header layouts are
        // built, always with the placeholder, because bitmap is null here.
        bitmap = null;
        if (i != 0) {
            LinearLayout rowLayout;
            if (view == null) {
                rowLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), this.newsTouTiao.extraResId, null);
                view = rowLayout;
            } else {
                rowLayout = (LinearLayout) view;
                if (rowLayout.findViewById(2131101191) == null) {
                    rowLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), this.newsTouTiao.extraResId, null);
                    view = rowLayout;
                }
            }
            ImageView thumbView = (ImageView) rowLayout.findViewById(2131101199);
            if (bitmap != null) {
                thumbView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                thumbView.setBackgroundResource(2130837836);
            }
            TextView titleView = (TextView) rowLayout.findViewById(2131101191);
            View splitLine = rowLayout.findViewById(2131101084);
            titleView.setText(newsItem.getTitle());
            if (newsItem.isRead()) {
                titleView.setTypeface(Typeface.DEFAULT);
                titleView.setTextColor(-8355712);
                splitLine.setBackgroundColor(0);
            } else {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(-1);
                splitLine.setBackgroundColor(1431655765);
            }
            ((TextView) rowLayout.findViewById(2131101192)).setText(NewsTouTiao.getRefreshShowTime(this.newsTouTiao.getContext(), newsItem.getPublishTime()));
            linearLayout = rowLayout;
        } else {
            linearLayout = (LinearLayout) View.inflate(this.newsTouTiao.getContext(), 2130903684, null);
            imageView = (ImageView) linearLayout.findViewById(2131100442);
            if (bitmap != null) {
                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                imageView.setBackgroundResource(2130837836);
            }
        }
        return linearLayout;
    }
}
