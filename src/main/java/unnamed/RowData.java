/*
 * Plain holder for one KFSJJcd list row: eight string fields, filled through setters and read
 * directly by RowAdapter, plus the owner reference fixed at construction.
 */
package unnamed;

import com.evtanix.android.component.KFSJJcd;

public class RowData {
   /**
    * The fields are public so RowAdapter reads them without getters. A field that is never set
    * stays null, and TextView.setText shows null as empty text.
    */
   public String amount;
   public String change;
   public String code;
   public String name;
   final KFSJJcd owner;
   public String price;
   public String ratio;
   public String turnover;
   public String volume;

   private RowData(KFSJJcd owner) {
      this.owner = owner;
   }

   public RowData(KFSJJcd owner, JcdHandler handler) {
      this(owner);
   }

   public void setAmount(String amount) {
      this.amount = amount;
   }

   public void setChange(String change) {
      this.change = change;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public void setRatio(String ratio) {
      this.ratio = ratio;
   }

   public void setTurnover(String turnover) {
      this.turnover = turnover;
   }

   public void setVolume(String volume) {
      this.volume = volume;
   }
}
