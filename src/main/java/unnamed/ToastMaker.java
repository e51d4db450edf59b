package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.CommunicationService;

/**
 * Floating window used as a toast. sInstance holds only the most recent instance.
 */
public class ToastMaker
  extends FloatingView
{
  private static ToastMaker sInstance;
  private static ImageView iconView;
  private int duration;
  
  public ToastMaker(Context paramContext)
  {
    super(paramContext);
    // The constructor records itself, so sInstance is set even when an instance is built without
    // makeText.
    sInstance = this;
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
    localLayoutParams.gravity = 80;
    // The offset above the bottom is 50 dp. At density 2.0 this is 100 px.
    localLayoutParams.y = ((int)(50.0F * localDisplayMetrics.density));
    localLayoutParams.flags = 24;
    localLayoutParams.format = -2;
    localLayoutParams.width = -2;
    localLayoutParams.height = -2;
    localLayoutParams.type = 2003;
    localLayoutParams.windowAnimations = 2131427334;
    setLayoutParams(localLayoutParams);
  }
  
  /**
   * Any toast still showing is removed before the new one is built, so two never overlap.
   */
  public static ToastMaker makeText(Context paramContext, CharSequence paramCharSequence, int paramInt1, int paramInt2)
  {
    if (sInstance != null) {
      sInstance.removeFromWindow();
    }
    sInstance = new ToastMaker(paramContext);
    View localView = ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(2130903722, null);
    iconView = (ImageView)localView.findViewById(2131101027);
    // the last argument picks the icon shown beside the text; any other value hides it
    switch (paramInt2)
    {
    case 1: 
      iconView.setVisibility(0);
      iconView.setImageResource(2130837619);
      break;
    case 2: 
      iconView.setVisibility(0);
      iconView.setImageResource(2130837971);
      break;
    case 3: 
      iconView.setVisibility(0);
      iconView.setImageResource(2130837618);
      break;
    case 4: 
      iconView.setVisibility(0);
      iconView.setImageResource(2130837620);
      break;
    default: 
      iconView.setVisibility(8);
      break;
    }
    ((TextView)localView.findViewById(2131101228)).setText(paramCharSequence);
    sInstance.setContentView(localView);
    sInstance.setDuration(paramInt1);
    DebugLog.logError("HXToast", "makeText message=" + paramCharSequence);
    return sInstance;
  }
  
  private void removeFromWindow()
  {
    // The pending removeTask is cancelled first so it cannot run after this window is already
    // hidden.
    this.handler.removeCallbacks(this.removeTask);
    super.hide();
  }
  
  public void setDuration(int paramInt)
  {
    int i = paramInt;
    // Zero or negative durations fall back to 2000 ms.
    if (paramInt <= 0) {
      i = 2000;
    }
    this.duration = i;
  }
  
  @Override
  public void show()
  {
    CommunicationService localCommunicationService = CommunicationService.getInstance();
    int i;
    // With no service the phase counts as 1, so the toast is shown.
    if (localCommunicationService == null) {
      i = 1;
    } else {
      i = localCommunicationService.getRetryCount();
    }
    DebugLog.logError("HXToast", "phase=" + i);
    // nothing is shown while the service is in phase 3 or 4
    switch (i)
    {
    case 3: 
    case 4: 
      break;
    default: 
      super.show();
      // removeTask runs after duration ms, so setDuration must come before show.
      this.handler.postDelayed(this.removeTask, this.duration);
      break;
    }
  }
}
