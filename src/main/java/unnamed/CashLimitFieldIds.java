/*
 * Holds a mutable set of ten field id strings for a cash limit set. Each id starts from a fixed
 * default and can be read or replaced through plain getters and setters, with no link between the
 * fields.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashLimitSet;

public class CashLimitFieldIds {
   final JhlcCashLimitSet limitSet;
   private String accountFieldId;
   private String balanceFieldId;
   private String limitFieldId;
   private String usedFieldId;
   private String availableFieldId;
   private String frozenFieldId;
   private String marginFieldId;
   private String ratioFieldId;
   private String rateFieldId;
   private String dateFieldId;
   
   /**
    * Fills every field with its default id. The public constructor delegates here, so every
    * instance starts from the same defaults and later setters overwrite them one at a time.
    */
   private CashLimitFieldIds(JhlcCashLimitSet limitSet) {
      this.limitSet = limitSet;
      // The defaults are fixed literals, so changing one here changes it for every new instance.
      this.accountFieldId = "D_2908";
      this.balanceFieldId = "D_2631";
      this.limitFieldId = "D_2606";
      this.usedFieldId = "D_2607";
      this.availableFieldId = "D_2122";
      this.frozenFieldId = "D_2109";
      this.marginFieldId = "D_2192";
      this.ratioFieldId = "D_2194";
      this.rateFieldId = "D_3619";
      this.dateFieldId = "D_2135";
   }

   // The callback argument is not used; it only selects this constructor.
   public CashLimitFieldIds(JhlcCashLimitSet limitSet, CashLimitCallback callback) {
      this(limitSet);
   }
   
   public String getLimitFieldId(){
	   return this.limitFieldId;
   }
   
   /**
    * Each setter stores the given id as is, with no null or format check, and the matching getter
    * then returns exactly that value.
    */
   public void setAccountFieldId(String id){
	   this.accountFieldId = id;
   }
   
   public String getUsedFieldId(){
	   return this.usedFieldId;
   }
   
   public void setBalanceFieldId(String id){
	   this.balanceFieldId = id;
   }
   
   public String getAvailableFieldId(){
	   return this.availableFieldId;
   }
   
   public void setLimitFieldId(String id){
	   this.limitFieldId = id;
   }
   
   public String getFrozenFieldId(){
	   return this.frozenFieldId;
   }
   
   public void setUsedFieldId(String id){
	   this.usedFieldId = id;
   }
   
   public String getMarginFieldId(){
	   return this.marginFieldId;
   }
   
   public void setAvailableFieldId(String id){
	   this.availableFieldId = id;
   }
   
   public String getRatioFieldId(){
	   return this.ratioFieldId;
   }
   
   public void setFrozenFieldId(String id){
	   this.frozenFieldId = id;
   }
   
   public String getRateFieldId(){
	   return this.rateFieldId;
   }
   
   public void setMarginFieldId(String id){
	   this.marginFieldId = id;
   }
   
   /**
    * Returns D_2135 unless setDateFieldId has replaced it.
    */
   public String getDateFieldId(){
	   return this.dateFieldId;
   }
   
   public void setRatioFieldId(String id){
	   this.ratioFieldId = id;
   }
   
   public void setRateFieldId(String id){
	   this.rateFieldId = id;
   }
   
   public void setDateFieldId(String id){
	   this.dateFieldId = id;
   }
}
