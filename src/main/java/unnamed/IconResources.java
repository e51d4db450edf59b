/*
 * Static table from lowercase string keys to int values, filled once when the class loads, with a
 * lookup that falls back to a value the caller supplies.
 */
package unnamed;

import java.util.HashMap;

public class IconResources
{
	/**
	 * A raw HashMap of String to Integer that is public and mutable, so any code can add or
	 * replace entries after the static block has run.
	 */
	public static HashMap iconMap;
	/**
	 * Holds the same value as the news_normal entry, and getIconResId does not read it, because
	 * callers pass their own fallback.
	 */
	public static int defaultIcon = 0x7f020148;

	/**
	 * Every key here is lowercase, which is what lets getIconResId match keys regardless of case.
	 * Several keys share one value: stock_icon_hsi with stock_icon_hszs; stock_icon_dji,
	 * stock_icon_ixic and stock_icon_spx; and f10 with stock_icon_default.
	 */
	static
	{
		iconMap = new HashMap();
		iconMap.put("news_normal", 0x7f020148);
		iconMap.put("trade_normal", 0x7f0201e3);
		iconMap.put("hangqing_normal", 0x7f0200c1);
		iconMap.put("zixuan_normal", 0x7f020239);
		iconMap.put("search_normal", 0x7f02018e);
		iconMap.put("stocks_color", 0x7f0201bf);
		iconMap.put("about_logo", 0x7f020000);
		iconMap.put("bg_chedan_confirm", 0x7f02001b);
		iconMap.put("buttonbuy_confirm", 0x7f020034);
		iconMap.put("buttonsell_confirm", 0x7f020043);
		iconMap.put("weituo_chedan", 0x7f0201fd);
		iconMap.put("weituo_chicang", 0x7f0201fe);
		iconMap.put("weituo_curday_cj", 0x7f020201);
		iconMap.put("weituo_curday_weituo", 0x7f020202);
		iconMap.put("weituo_edit_pass", 0x7f020203);
		iconMap.put("weituo_exit", 0x7f020204);
		iconMap.put("weituo_history_cj", 0x7f020207);
		iconMap.put("weituo_maichu", 0x7f02020b);
		iconMap.put("weituo_mairu", 0x7f02020c);
		iconMap.put("weituo_yhzz", 0x7f020214);
		iconMap.put("selfstock_setting", 0x7f020196);
		iconMap.put("add_selfstock", 0x7f020006);
		iconMap.put("delete_select_stock", 0x7f02006e);
		iconMap.put("softshare", 0x7f02019c);
		iconMap.put("detail_price", 0x7f020071);
		iconMap.put("f10", 0x7f020086);
		iconMap.put("fast_buy", 0x7f020087);
		iconMap.put("fast_sale", 0x7f020088);
		iconMap.put("add_to_select_stock", 0x7f02000c);
		iconMap.put("my_select_stock", 0x7f02013c);
		iconMap.put("change_skill_index", 0x7f020056);
		iconMap.put("remove_power", 0x7f020181);
		iconMap.put("resume_power", 0x7f020183);
		iconMap.put("k_line", 0x7f02010e);
		iconMap.put("bbd_fenshi", 0x7f020019);
		iconMap.put("hengsheng_index", 0x7f0200c3);
		iconMap.put("market_sort", 0x7f02012c);
		iconMap.put("add_yyb", 0x7f02000d);
		iconMap.put("delete_yyb", 0x7f02006f);
		iconMap.put("stock_list_databg", 0x7f020068);
		iconMap.put("fenshi", 0x7f02008e);
		iconMap.put("fast_trade", 0x7f02008a);
		iconMap.put("price", 0x7f02015f);
		iconMap.put("guzhi", 0x7f0200c0);
		iconMap.put("market", 0x7f02012b);
		iconMap.put("bankuai", 0x7f020012);
		iconMap.put("zhuanqu", 0x7f020238);
		iconMap.put("font", 0x7f020092);
		iconMap.put("param_teach_setting", 0x7f020154);
		// Shares its value with f10, and a failed lookup does not fall back to this entry, only to
		// the caller's argument.
		iconMap.put("stock_icon_default", 0x7f020086);
		iconMap.put("stock_icon_1b0300", 0x7f0201b6);
		iconMap.put("stock_icon_399300", 0x7f0201b7);
		iconMap.put("stock_icon_chklci", 0x7f0201b5);
		iconMap.put("stock_icon_dji", 0x7f0201b9);
		iconMap.put("stock_icon_fchi", 0x7f0201ba);
		iconMap.put("stock_icon_ftse", 0x7f0201bb);
		iconMap.put("stock_icon_gdaxi", 0x7f0201bc);
		iconMap.put("stock_icon_hsi", 0x7f0201bd);
		iconMap.put("stock_icon_hszs", 0x7f0201bd);
		iconMap.put("stock_icon_ixic", 0x7f0201b9);
		iconMap.put("stock_icon_n225", 0x7f0201be);
		iconMap.put("stock_icon_spx", 0x7f0201b9);
		// Of the numeric-suffix keys, 24, 64, 128, 144 and 208 all map to the same value as
		// stock_icon_399300, while 176 maps to that of stock_icon_chklci.
		iconMap.put("stock_icon_16", 0x7f0201b4);
		iconMap.put("stock_icon_32", 0x7f0201b8);
		iconMap.put("stock_icon_24", 0x7f0201b7);
		iconMap.put("stock_icon_64", 0x7f0201b7);
		iconMap.put("stock_icon_128", 0x7f0201b7);
		iconMap.put("stock_icon_144", 0x7f0201b7);
		iconMap.put("stock_icon_176", 0x7f0201b5);
		iconMap.put("stock_icon_208", 0x7f0201b7);
		iconMap.put("button_bar_left", 0x7f02002f);
		iconMap.put("button_bar_middle", 0x7f020030);
		iconMap.put("button_bar_right", 0x7f020033);
		iconMap.put("sort_asc", 0x7f02019d);
		iconMap.put("sort_desc", 0x7f0201a3);
		iconMap.put("sort_asc_pressed", 0x7f0201a0);
		iconMap.put("sort_desc_pressed", 0x7f0201a6);
		iconMap.put("horizon_left_normal", 0x7f0200c8);
		iconMap.put("horizon_left_click", 0x7f0200c7);
		iconMap.put("horizon_right_click", 0x7f0200ca);
		iconMap.put("horizon_right_normal", 0x7f0200cb);
		iconMap.put("zx_left_button_disable", 0x7f02023d);
		iconMap.put("zx_left_button", 0x7f02023c);
		iconMap.put("zx_right_button_disable", 0x7f020241);
		iconMap.put("zx_right_button", 0x7f020240);
		iconMap.put("chicang_delete_account", 0x7f02005f);
		iconMap.put("chicang_help", 0x7f020060);
		iconMap.put("chicang_set", 0x7f020061);
		iconMap.put("chicang_add", 0x7f02005c);
		iconMap.put("bar_news", 0x7f020015);
		iconMap.put("bar_trade", 0x7f020017);
		iconMap.put("bar_hangqing", 0x7f020014);
		iconMap.put("bar_zixuan", 0x7f020018);
		iconMap.put("bar_search", 0x7f020016);
	}

	/**
	 * Lowercases the key with the default locale and looks it up, and a null key or a key with no
	 * entry returns i. For example, "News_Normal" finds the news_normal entry, while "unknown"
	 * with i = 0 returns 0.
	 */
	public static int getIconResId(String s, int i)
	{
		Integer integer = null;
		if(s != null)
		{
			s = s.toLowerCase();
			integer = (Integer)iconMap.get(s);
		}
		// An entry stored with a null value would also fall back to i, though the static block
		// stores none.
		return integer == null ? i : integer.intValue();
	}

	public IconResources()
	{
	}

}
