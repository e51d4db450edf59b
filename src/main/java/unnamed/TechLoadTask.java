package unnamed;

import com.evtanix.android.component.AddTech;

/**
 * Posted by AddTech once its list is filled: shows the hidden indicators in the list.
 */
public class TechLoadTask implements Runnable {

	final AddTech tech;

	public TechLoadTask(AddTech tech) {
		this.tech = tech;
	}

	@Override
	public void run() {
		AddTech.getAdapter(tech).notifyDataSetChanged();
	}
}
