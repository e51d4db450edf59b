/*
 * On a click, sends the item's request text as parameter 0 of a data message of type 2309 through
 * AppHelper.setLogListener. A null item, or null or empty text, sends nothing.
 */
package unnamed;

import android.view.View;

class RequestClickListener implements View.OnClickListener {
    final AdBannerOwner owner;

    final RequestInfo item;

    RequestClickListener(AdBannerOwner owner, RequestInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.item != null && this.item.requestText != null && this
                .item.requestText.length() > 0) {
            ActionRequest request = new DataMessage(1, 2309);
            request.addParam(new RequestBody(0, this.item.requestText));
            AppHelper.setLogListener(request);
        }
    }
}
