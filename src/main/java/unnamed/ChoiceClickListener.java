/*
 * Handles clicks in the KFSJJfhsz single-choice dialogs. Android reports an item pick as its index
 * and the negative button as -2. A pick either fills the fund fields and sends a request carrying
 * the fund code, or sets the bonus mode and its label, and then the dialog closes. Cancelling
 * shows a toast saying nothing was chosen and resets the remembered index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.component.KFSJJfhsz;

public class ChoiceClickListener implements DialogInterface.OnClickListener {
   final KFSJJfhsz owner;
   /**
    * Last picked position. The constructor seeds it and each click overwrites it.
    */
   private int selectedIndex;
   // 1 = fund choice, 2 = bonus mode choice
   private int choiceType;

   public ChoiceClickListener(KFSJJfhsz owner, int selectedIndex, int choiceType) {
      this.owner = owner;
      this.selectedIndex = selectedIndex;
      this.choiceType = choiceType;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(which >= 0) {
         this.selectedIndex = which;
         switch(this.choiceType) {
         case 1:
            // A fund pick is ignored unless the code array exists and the fund list is non-null
            // and non-empty.
            if(KFSJJfhsz.getFundCodes(this.owner) != null && KFSJJfhsz.getFundList(this.owner) != null && KFSJJfhsz.getFundList(this.owner).size() != 0) {
               KFSJJfhsz.setFundIndex(this.owner, this.selectedIndex);
               String code = KFSJJfhsz.getFundCodes(this.owner)[KFSJJfhsz.getFundIndex(this.owner)];
               FundInfo fund = (FundInfo)KFSJJfhsz.getFundList(this.owner).get(KFSJJfhsz.getFundIndex(this.owner));
               // The code array and the fund list are parallel, so the fields update only when the
               // code at the picked index matches that FundInfo's code. For example, picking 2
               // needs codes[2] to equal the code of fundList.get(2).
               if(code != null && fund != null && code.equals(FundInfo.codeOf(fund))) {
                  KFSJJfhsz.getFundNameView(this.owner).setText(FundInfo.nameOf(fund));
                  KFSJJfhsz.getFundCodeView(this.owner).setText(code);
                  KFSJJfhsz.getManagerView(this.owner).setText(fund.getManager());
                  KFSJJfhsz.setSelectedFund(this.owner, fund);
                  // The payload is newline-separated key=value pairs: one control, id 36676, whose
                  // value is the picked code.
                  ServiceFacade.sendPlainRequest(2604, 2034, KFSJJfhsz.getInstanceId(this.owner), "ctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + code);
               }
            }
            break;
         case 2:
            KFSJJfhsz.setBonusIndex(this.owner, this.selectedIndex);
            // The picked position serves as both the dialog index and the bonus type.
            KFSJJfhsz.setBonusType(this.owner, this.selectedIndex);
            KFSJJfhsz.getBonusView(this.owner).setText(KFSJJfhsz.getBonusItems(this.owner)[this.selectedIndex]);
            break;
         default:
            break;
         }
         dialog.dismiss();
      } else if(which != -1 && which == -2) {
         Toast.makeText(this.owner.getContext(), "你没有选择任何东西", 1).show();

         switch(this.choiceType) {
         case 1:
            this.selectedIndex = KFSJJfhsz.getFundIndex(this.owner);
            break;
         case 2:
            // Cancelling a bonus choice resets the index to 2, while cancelling a fund choice
            // restores the owner's current fund index.
            this.selectedIndex = 2;
            break;
         default:
            break;
         }
      }
   }
}
