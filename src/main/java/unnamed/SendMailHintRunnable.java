/*
 * Fills the finish screen's message with a notice that mail went to the stored address and its
 * link completes registration.
 */
package unnamed;

import com.evtanix.android.component.RegisterMailFinish;

public class SendMailHintRunnable
  implements Runnable
{
  final RegisterMailFinish finish;
  
  public SendMailHintRunnable(RegisterMailFinish finish)
  {
    this.finish = finish;
  }
  
  public void run()
  {
    RegisterMailFinish.getMessageView(finish).setText("邮件已经发送到:" + RegisterMailFinish.getMailAddress(finish) + "\n" + "请登录邮箱点击邮件里的链接，完成注册！");
  }
}
