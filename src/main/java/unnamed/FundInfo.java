/*
 * Holds one fund's category, code, manager and name, filled through setters. ChoiceClickListener
 * checks the code against its code array and copies the name and manager into the KFSJJfhsz views.
 */
package unnamed;

import com.evtanix.android.component.KFSJJfhsz;

public class FundInfo {
   private String category;
   private String code;
   private String manager;
   private String name;
   final KFSJJfhsz owner;

   public FundInfo(KFSJJfhsz owner) {
      this.owner = owner;
   }

   /**
    * These static accessors return the same fields as getName and getCode. The fund must be
    * non-null, or the field read throws.
    */
   public static String nameOf(FundInfo fund) {
      return fund.name;
   }

   public static String codeOf(FundInfo fund) {
      return fund.code;
   }

   public String getCategory() {
      return this.category;
   }

   public String getCode() {
      return this.code;
   }

   public String getManager() {
      return this.manager;
   }

   public String getName() {
      return this.name;
   }

   public void setCategory(String category) {
      this.category = category;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setManager(String manager) {
      this.manager = manager;
   }

   public void setName(String name) {
      this.name = name;
   }
}
