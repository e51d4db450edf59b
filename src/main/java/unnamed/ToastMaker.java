/*
 * Shows a transient message as a floating window at the bottom of the screen. makeText hides any
 * previous instance, builds a new one with an inflated layout, an optional icon and the text, and
 * keeps it as the current instance; show displays it and posts its removal after the duration
 * unless the service reports 3 or 4. Only one toast is tracked at a time, through sInstance.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.CommunicationService;

public class ToastMaker
  extends FloatingView
{
  /**
   * Most recent instance; makeText hides it before creating the next, so a new toast replaces the
   * one shown before.
   */
  private static ToastMaker sInstance;
  private static ImageView iconView;
  private int duration;
  
  public ToastMaker(Context context)
  {
    super(context);
    // The constructor itself records the instance, so creating one directly replaces the one
    // makeText would hide next.
    sInstance = this;
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    DisplayMetrics metrics = new DisplayMetrics();
    this.windowManager.getDefaultDisplay().getMetrics(metrics);
    params.gravity = Gravity.BOTTOM;
    // The bottom offset is 50 density-independent pixels, so 100 px at density 2.0.
    params.y = ((int)(50.0F * metrics.density));
    params.flags = 24;
    params.format = PixelFormat.TRANSPARENT;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    params.windowAnimations = 2131427334;
    setLayoutParams(params);
  }
  
  public static ToastMaker makeText(Context context, CharSequence text, int duration, int iconType)
  {
    if (sInstance != null) {
      sInstance.removeFromWindow();
    }
    sInstance = new ToastMaker(context);
    View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903722, null);
    iconView = (ImageView)view.findViewById(2131101027);
    // the last argument picks the icon shown beside the text; any other value hides it
    switch (iconType)
    {
    case 1: 
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(2130837619);
      break;
    case 2: 
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(2130837971);
      break;
    case 3: 
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(2130837618);
      break;
    case 4: 
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(2130837620);
      break;
    default: 
      iconView.setVisibility(View.GONE);
      break;
    }
    ((TextView)view.findViewById(2131101228)).setText(text);
    sInstance.setContentView(view);
    sInstance.setDuration(duration);
    DebugLog.logError("HXToast", "makeText message=" + text);
    return sInstance;
  }
  
  private void removeFromWindow()
  {
    // Cancelling the pending removal before hiding leaves no queued task for the old toast.
    this.handler.removeCallbacks(this.removeTask);
    super.hide();
  }
  
  public void setDuration(int duration)
  {
    int millis = duration;
    if (duration <= 0) {
      // A duration of zero or less falls back to 2000 ms, so 0 and -1 both give 2000.
      millis = 2000;
    }
    this.duration = millis;
  }
  
  @Override
  public void show()
  {
    CommunicationService service = CommunicationService.getInstance();
    int phase;
    if (service == null) {
      // Without a service instance the phase is taken as 1, which lets the toast show.
      phase = 1;
    } else {
      phase = service.getRetryCount();
    }
    DebugLog.logError("HXToast", "phase=" + phase);
    // nothing is shown while the service is in phase 3 or 4
    switch (phase)
    {
    case 3: 
    case 4: 
      break;
    default: 
      super.show();
      this.handler.postDelayed(this.removeTask, this.duration);
      break;
    }
  }
}
