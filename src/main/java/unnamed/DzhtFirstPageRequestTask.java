/*
 * Runnable that either requests the page's own frame through ServiceFacade or, when the stored
 * value is "0", shows the page's first page directly.
 */
package unnamed;

import com.evtanix.android.component.DzhtFirstPage;

public class DzhtFirstPageRequestTask implements Runnable {
   final DzhtFirstPage page;
   final String value;

   public DzhtFirstPageRequestTask(DzhtFirstPage page, String value) {
      this.page = page;
      this.value = value;
   }

   public void run() {
      // A null value is not equal to "0", so it takes the request path.
      if(!"0".equals(this.value)) {
         ShowFrameRequest request = new ShowFrameRequest(0, DzhtFirstPage.getPageId(this.page));
         request.addParam(new RequestParam(5, Integer.valueOf(DzhtFirstPage.getPageId(this.page))));
         request.setPageId(DzhtFirstPage.getPageId(this.page));
         ServiceFacade.sendMessage(request);
      } else {
         DzhtFirstPage.showFirstPage(this.page);
      }
   }
}
