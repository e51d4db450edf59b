/*
 * Fills the capital panel from a result payload. For each of seven field ids, it either shows a
 * value view and the label view beside it, giving the value view the field's text, or hides both.
 * Value views are odd-numbered; the even-numbered ones are the labels set by the label tasks. Ids
 * 36622, 36623, 36624, 36628, 36629, 36625 and 36626 map in that order to the pairs ninth-tenth,
 * eleventh-twelfth, thirteenth-fourteenth, first-second, third-fourth, fifth-sixth and
 * seventh-eighth. Each block reads only its own id, so the pairs are set independently.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapital;

public class CapitalViewUpdater implements Runnable
{
    final WeiTuoChichangPersonalCapital capital;
    final CachedItem item;

    public CapitalViewUpdater(final WeiTuoChichangPersonalCapital capital, final CachedItem item) {
        this.capital = capital;
        this.item = item;
    }
    
    @Override
    public void run() {
        // The cast throws ClassCastException if the item is some other kind of CachedItem. A null
        // item passes the cast and is handled next.
        final ResultPayload resultPayload = (ResultPayload) this.item;
        // With a null payload no view is touched, so the panel keeps whatever it showed before.
        if (resultPayload == null) {
            return;
        }
        if (resultPayload.getValue(36622) != null) {
            // getValue is called a second time here. toString turns whatever object the payload
            // holds into the displayed text.
            final String text = resultPayload.getValue(36622).toString();
            WeiTuoChichangPersonalCapital.getNinthValue(this.capital).setText(text);
            // -16777216 is 0xFF000000, opaque black as an Android colour int, so every shown value
            // is drawn black.
            WeiTuoChichangPersonalCapital.getNinthValue(this.capital).setTextColor(-16777216);
            // 0 is View.VISIBLE. Both views are made visible again in case an earlier payload
            // lacked this field and hid them.
            WeiTuoChichangPersonalCapital.getNinthValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getTenthValue(this.capital).setVisibility(0);
        }
        else {
            // 8 is View.GONE, so the hidden pair takes no layout space.
            WeiTuoChichangPersonalCapital.getNinthValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getTenthValue(this.capital).setVisibility(8);
        }
        if (resultPayload.getValue(36623) != null) {
            final String text = resultPayload.getValue(36623).toString();
            WeiTuoChichangPersonalCapital.getEleventhValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getEleventhValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getEleventhValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getTwelfthValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getEleventhValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getTwelfthValue(this.capital).setVisibility(8);
        }
        if (resultPayload.getValue(36624) != null) {
            final String text = resultPayload.getValue(36624).toString();
            WeiTuoChichangPersonalCapital.getThirteenthValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getThirteenthValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getThirteenthValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getFourteenthValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getThirteenthValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getFourteenthValue(this.capital).setVisibility(8);
        }
        // Field 36628 fills the first pair even though it is handled fourth.
        if (resultPayload.getValue(36628) != null) {
            final String text = resultPayload.getValue(36628).toString();
            WeiTuoChichangPersonalCapital.getFirstValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getFirstValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getFirstValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getSecondValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getFirstValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getSecondValue(this.capital).setVisibility(8);
        }
        if (resultPayload.getValue(36629) != null) {
            final String text = resultPayload.getValue(36629).toString();
            WeiTuoChichangPersonalCapital.getThirdValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getThirdValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getThirdValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getFourthValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getThirdValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getFourthValue(this.capital).setVisibility(8);
        }
        if (resultPayload.getValue(36625) != null) {
            final String text = resultPayload.getValue(36625).toString();
            WeiTuoChichangPersonalCapital.getFifthValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getFifthValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getFifthValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getSixthValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getFifthValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getSixthValue(this.capital).setVisibility(8);
        }
        if (resultPayload.getValue(36626) != null) {
            final String text = resultPayload.getValue(36626).toString();
            WeiTuoChichangPersonalCapital.getSeventhValue(this.capital).setText(text);
            WeiTuoChichangPersonalCapital.getSeventhValue(this.capital).setTextColor(-16777216);
            WeiTuoChichangPersonalCapital.getSeventhValue(this.capital).setVisibility(0);
            WeiTuoChichangPersonalCapital.getEighthValue(this.capital).setVisibility(0);
        }
        else {
            WeiTuoChichangPersonalCapital.getSeventhValue(this.capital).setVisibility(8);
            WeiTuoChichangPersonalCapital.getEighthValue(this.capital).setVisibility(8);
        }
    }
}
