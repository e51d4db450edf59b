/*
 * Dialog button handler that asks ServiceFacade to show frame 2642, passing the same id as
 * parameter 5 and as the request's page id, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DzhtFirstPage;

public class DzhtFirstPageClickListener implements DialogInterface.OnClickListener {
   final DzhtFirstPage page;

   public DzhtFirstPageClickListener(DzhtFirstPage page) {
      this.page = page;
   }

   public void onClick(DialogInterface dialog, int which) {
      ShowFrameRequest request = new ShowFrameRequest(0, 2642);
      request.addParam(new RequestParam(5, Integer.valueOf(2642)));
      request.setPageId(2642);
      ServiceFacade.sendMessage(request);
      dialog.dismiss();
   }
}
