package unnamed;

import com.evtanix.android.component.FundSuperMarketList;

public class FundSuperMarketItem {
	final FundSuperMarketList list;
	/*
	 * Popup menu entry, parsed from "label:value"
	 */
	public String label;
	/**
	 * Stays 0 when the entry has no number after the colon.
	 */
	public int value;
	
	public FundSuperMarketItem(FundSuperMarketList list) {
		this.list = list;
	}

}
