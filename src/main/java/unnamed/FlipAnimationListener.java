/*
 * Waits for an animation on the content layout to end, then posts a FlipAnimationRunnable, which
 * swaps in the page and starts the rotation that direction selects.
 */
package unnamed;

import android.view.animation.Animation;

import com.evtanix.plat.android.Hexin;

public final class FlipAnimationListener implements Animation.AnimationListener {
   final Hexin activity;
   final PageItem page;
   /**
    * Selects the closing rotation: 1 and 2 each have one, and any other value swaps the page with
    * no animation.
    */
   final int direction;

   public FlipAnimationListener(Hexin activity, PageItem page, int direction) {
      this.activity = activity;
      this.page = page;
      this.direction = direction;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Posting runs the swap on the UI thread after this animation callback has returned.
      this.activity.contentLayout.post(new FlipAnimationRunnable(this));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
