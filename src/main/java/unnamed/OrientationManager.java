/*
 * Tracks the current page and a screen orientation value, and registers itself with the function
 * manager in its constructor to hear page jumps. On a jump to a new page in orientation 1, a page
 * in the first column of pagePairs switches the value to 2. In orientation 2, a page in neither
 * pagePairs column nor landscapePages switches it back to 1. A switch is posted to the message
 * sender's handler as message 11, with the new value under "screenOrientation". The constructor
 * casts the global frame to AppFrame, so that frame must be one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class OrientationManager implements PageJumpListener {
    /**
     * Pages that keep orientation 2 although they appear in no pair.
     */
    private static int[] landscapePages;
    /**
     * Each row holds two page ids. getPairedPage maps between the columns, and shouldRotate treats
     * a page in either column as not needing to go back to 1.
     */
    public static int[][] pagePairs;
    private int currentPage;
    private int orientation;

    static {
        pagePairs = new int[][]{new int[]{2214, 2215}, new int[]{2216, 2217}, new int[]{2223, 2224}, new int[]{2225, 2226}, new int[]{2246, 2248}, new int[]{2247, 2249}, new int[]{2256, 2257}, new int[]{2794, 2796}, new int[]{2793, 2795}, new int[]{2201, 2238}, new int[]{2202, 2239}, new int[]{2203, 2240}, new int[]{2204, 2241}, new int[]{2221, 2242}, new int[]{2255, 2258}, new int[]{2294, 2297}};
        landscapePages = new int[]{2055, 2782, 2056, 2301, 2054, 2003, 2102, 2101, 2787, 2788, 2791, 2789, 1721};
    }

    public OrientationManager() {
        this.orientation = 1;
        this.currentPage = 0;
        ((AppFrame) ModuleManager.getFrame()).getFunctionManager().addListener(this);
    }

    // Orientation 1 searches the second column and returns the first, 0 the other way round.
    public static int getPairedPage(int pageId, int orientation) {
        // Example: getPairedPage(2215, 1) searches column 1, finds row {2214, 2215} and returns
        // 2214, while getPairedPage(2214, 0) returns 2215. An unlisted id gives 0, and any other
        // orientation searches and returns column 0, giving the id itself or 0.
        int resultColumn = 1;
        int pairedPage = 0;
        int searchColumn;
        if (orientation == 1) {
            searchColumn = 1;
            resultColumn = 0;
        } else if (orientation == 0) {
            searchColumn = 0;
        } else {
            resultColumn = 0;
            searchColumn = 0;
        }
        int len = pagePairs.length;
        for (int i = 0; i < len; i++) {
            if (pagePairs[i][searchColumn] == pageId) {
                pairedPage = pagePairs[i][resultColumn];
                break;
            }
        }
        return pairedPage;
    }

    /**
     * Only a change is posted. Without a handler the new value is still stored, but no message
     * goes out.
     */
    private void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            Handler handler = ((AppFrame) ModuleManager.getFrame()).getMessageSender().getHandler();
            if (handler != null) {
                Message message = new Message();
                message.what = 11;
                Bundle extras = new Bundle();
                extras.putInt("screenOrientation", orientation);
                message.setData(extras);
                handler.sendMessage(message);
            }
        }
    }

    private boolean shouldRotate(int pageId) {
        boolean needRotation = true;
        int len = pagePairs.length;
        for (int i = 0; i < len; i++) {
            if (pagePairs[i][0] == pageId || pagePairs[i][1] == pageId) {
                needRotation = false;
                break;
            }
        }
        if (needRotation) {
            if (isLandscapePage(pageId)) {
                needRotation = false;
            } else {
                needRotation = true;
            }
        }
        return needRotation;
    }

    /**
     * Stores the value without posting message 11, unlike setOrientation.
     */
    public void setOrientationValue(int orientationValue) {
        this.orientation = orientationValue;
    }

    public boolean isLandscapePage(int pageId) {
        int len = landscapePages.length;
        for (int i = 0; i < len; i++) {
            if (landscapePages[i] == pageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeated jumps to the same page are ignored. Example from orientation 1: a jump to 2214 sets
     * 2; later jumps to 2215 (paired) and 2055 (landscape) keep 2; a jump to 1000 sets 1.
     */
    public void onPageJump(int pageId) {
        if (this.currentPage != pageId) {
            if (this.orientation == 1) {
                if (getPairedPage(pageId, 0) != 0) {
                    setOrientation(2);
                }
            } else if (this.orientation == 2 && shouldRotate(pageId)) {
                setOrientation(1);
            }
            this.currentPage = pageId;
        }
    }
}
