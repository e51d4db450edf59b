/*
 * Replaces the content layout's children with the page container and, for direction 1 or 2, starts
 * a 500 ms decelerating 3D rotation pivoted on the layout's centre that stays applied when it
 * ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

class FlipAnimationRunnable implements Runnable {
   final FlipAnimationListener listener;

   FlipAnimationRunnable(FlipAnimationListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      Rotate3DAnimation animation = null;
      // The pivot is the layout centre: a 480 by 800 layout gives 240 and 400.
      float centerX = (float)this.listener.activity.contentLayout.getWidth() / 2.0F;
      float centerY = (float)this.listener.activity.contentLayout.getHeight() / 2.0F;
      View container = this.listener.page.getContainer();
      // A view that still has a parent cannot be added to another ViewGroup, so the container is
      // detached first.
      ViewGroup parent = (ViewGroup)container.getParent();
      if(parent != null) {
         parent.removeView(container);
      }

      View newContainer = this.listener.page.getContainer();
      if(newContainer != null && this.listener.activity.contentLayout != null) {
         this.listener.activity.contentLayout.removeAllViews();
         // -1 is MATCH_PARENT for width and height, so the page fills the layout.
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
         this.listener.activity.contentLayout.addView(newContainer, params);
      }

      // Direction 1 uses angles 270 to 360 and direction 2 uses 90 to 0; other values leave
      // animation null and nothing starts.
      if(this.listener.direction == 1) {
         animation = new Rotate3DAnimation(270.0F, 360.0F, centerX, centerY, 0.0F, false);
      } else if(this.listener.direction == 2) {
         animation = new Rotate3DAnimation(90.0F, 0.0F, centerX, centerY, 0.0F, false);
      }

      if(animation != null) {
         animation.setDuration(500L);
         animation.setFillAfter(true);
         animation.setInterpolator(new DecelerateInterpolator());
         this.listener.activity.contentLayout.startAnimation(animation);
      }

   }
}
