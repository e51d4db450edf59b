/*
 * A ComponentModel for detail responses that reports view type 1019. Its getters cast the bound
 * response to ComponentResponseDetail for text and status, falling back to null or 0 when nothing
 * is bound.
 */
package unnamed;

public class ComponentDetailModel extends ComponentModel {

    public ComponentDetailModel() {
        
    }

    @Override
    public void bindResponse(ComponentResponse response) { // 解析器解包完成后,会绑定返回对象
        super.bindResponse(response);
        if (response != null && response.getResponseType() == 4006) {
        	ComponentResponseDetail paragraphResponse = (ComponentResponseDetail)response;
			if (paragraphResponse.getSubType() == 7) {
			}
		}
    }

    @Override
    public int getViewType() {
        return 1019;
    }

    public String getPrimaryText() {
        // Assumes the bound response is a ComponentResponseDetail; bindResponse above casts only
        // for type 4006.
        return this.response != null ? ((ComponentResponseDetail) response).getText() : null;
    }

    public int getStatusCode() {
        return this.response != null ? ((ComponentResponseDetail) response).getStatus() : 0;
    }
}
