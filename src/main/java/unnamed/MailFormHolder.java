/*
 * Data holder with no behaviour: two RegisterMail references and an address string.
 */
package unnamed;

import com.evtanix.android.component.RegisterMail;

public class MailFormHolder
{
  public RegisterMail mailInput;
  public String mailAddress;
  final RegisterMail mail;
  
  public MailFormHolder(RegisterMail mail)
  {
    this.mail = mail;
  }
}
