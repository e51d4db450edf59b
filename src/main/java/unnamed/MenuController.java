/*
 * Adjusts a page's options menu in place: prepareMenu runs a fixed sequence of steps that add or
 * remove entries. The decisions depend on the page's item code, the session, settings properties
 * and device config. An entry to add is looked up in the page's own menu iterator, by matching a
 * ServerRoute's net type to the wanted menu id. It is appended at the end of the menu and gets an
 * icon when IconResources resolves one. The optional listener is notified only when a session
 * exists but has neither token nor user name.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Iterator;

/**
 * Menu控制类,
 * 根据页面与配置增删菜单.
 */

public class MenuController {
  /**
   * Single listener slot; setListener replaces it, and removeListener clears it only when the same
   * instance is passed.
   */
  SpecialRequestListener listener = null;
  /**
   * Rules consulted by addSpecialMenu for the code list of a page's title2; that method recreates
   * the object if it has become null.
   */
  private IdConvertor menuRules = new IdConvertor();

  // 按菜单id查找菜单项
  private ServerRoute findMenuItemByCode(Iterator iterator, int i) {
    // Scans the remaining elements and skips any that are not ServerRoute. Returns the first route
    // whose net type equals i, or null once the iterator runs out. The iterator is consumed, so
    // callers fetch a fresh one for each lookup.
    ServerRoute route = null;
    do {
      if (!iterator.hasNext()) {
        return null;
      }
      NamedEndpoint namedEndpoint = (NamedEndpoint) iterator.next();
      if (namedEndpoint instanceof ServerRoute) {
        route = (ServerRoute) namedEndpoint;
      } else {
        continue;
      }
      if (route.getNetType() == i) {
      	break;
      }

    } while (true);
    return route;
  }

  // 按配置删除菜单
  private void removeHiddenMenus(Menu menu) {
   	// 1. 删除专区菜单
   if (menu.findItem(6002) != null) {
   	// Item 6002 is removed only when the property my_zhuanqu_menu equals 10000; the default 0
   	// keeps it.
   	if (ServiceFacade.getSettings().getIntProperty("my_zhuanqu_menu", 0) == 10000) {
   		menu.removeItem(6002);
   	}
   }
	 // 2. 删除分享菜单
	if (menu.findItem(6004) != null) {
		// Same rule for item 6004, driven by the property software_share_menu.
		if (ServiceFacade.getSettings().getIntProperty("software_share_menu", 0) == 10000) {
			menu.removeItem(6004);
		}
	}
  }

  /**
   * Linear membership test; a null array yields false, so callers can pass an absent code list
   * directly.
   */
  private boolean containsId(int[] ids, int id) {
    boolean found = false;
    if (ids != null) {
      for (int id1 = 0; id1 < ids.length; id1++) {
        if (id != ids[id1]) {
        	continue;
        }
        found = true;
        break;
      }
    }
    return found;
  }

  // 在菜单 6000 与 6019 之间切换
  private void updateLoginMenu(ContainerPage page, Menu menu) {
    // Swaps menu items 6000 and 6019 depending on whether ServiceFacade reports a stock code for
    // title2. With a code, 6000 is removed and 6019 is added if absent; without one, the reverse.
    // A null title2 leaves the menu unchanged.
    String s = page.getTitle2();
    if (s == null) {
      return;
    }
    MenuItem loginMI = menu.findItem(6000);
    MenuItem loginManager = menu.findItem(6019);
    // The swap only happens on menus that already carry at least one item of the pair.
    if (loginMI == null && loginManager == null) {
      return;
    }
    boolean hasSockCode = ServiceFacade.hasStockCode(s);
    // Holds the id still to be added; 0 means nothing is missing.
    int i = 0;
    if (hasSockCode){
    	if (loginMI != null) {
        menu.removeItem(6000);
      }
      if (loginManager == null){
      	i = 6019;
      }
    } else {
    	if (loginManager != null) {
    		menu.removeItem(6019);
    	}
    	if (loginMI == null) {
    		i = 6000;
    	}
    }
    
	// 添加菜单
    if (i != 0) {
      Iterator iterator = page.getMenuIterator();
      if (iterator != null) {
				ServerRoute server = findMenuItemByCode(iterator, i);
        if (server != null) {
          // The new item goes into group 1 with order equal to the current size, so it follows the
          // existing items; an icon id of 0 means no icon was found.
          int j = menu.size();
          MenuItem menuItem = menu.add(1, server.getNetType(), j, server.getName());
          int icoId = IconResources.getIconResId(server.getIp(), 0);
          if (icoId != 0) {
            menuItem.setIcon(icoId);
	        }
        } // end if
      } // end if
    } // end if
  }


	// 页面 2602：根据会话状态添加或删除菜单 6031、6032
  private void addTradeMenus(ContainerPage page, Menu menu) {
    MenuItem menuItem1;
    MenuItem menuItem2;
    int j;
    // Only page 2602 is handled here.
    if (page.getItemCount() != 2602) {
    	return;
    }
	  j = 6032;
    menuItem1 = menu.findItem(6031);
    menuItem2 = menu.findItem(6032);
    SessionUser userInfo2 = ServiceFacade.getSessionInfo();
    // With no session, or an expired one, both 6031 and 6032 are removed (only when both are
    // present) and a LoginRequest is sent. The return skips the adding below.
    if (userInfo2 == null || userInfo2.isExpired()) {
      if (menuItem1 != null && menuItem2 != null) {
        menu.removeItem(6031);
        menu.removeItem(6032);
      }
      ServiceFacade.sendLoginRequest(new LoginRequest(1, 0, false));
      return;
    }
    // token 与 userName 都为空
    if (!(userInfo2.getToken() != null && userInfo2.getToken().length() != 0 || StringUtils.isNotEmpty(userInfo2.getUserName()))) {
      // Reached when the token is null or empty and the user name is empty: the pair is removed
      // and the listener, if set, is asked for its special request.
      if (menuItem1 != null && menuItem2 != null) {
        menu.removeItem(6031);
        menu.removeItem(6032);
      }
      if (listener != null) {
        listener.doSpecialRequest();
      }
      return;
    }
    // Reached with a usable session, so missing items are added. j starts at 6032 and becomes 0
    // when 6032 already exists; for example, with 6031 present and 6032 absent, step (1) is
    // skipped and only 6032 is appended.
    if (menuItem1 == null || menuItem2 == null) {
      if (menuItem2 != null) {
        j = 0;
      }
      ServerRoute ub = null;
      // （1）菜单 6031
      Iterator iterator = page.getMenuIterator();
      if (iterator != null && menuItem1 == null) {
        ub = findMenuItemByCode(iterator, 6031);
        if (ub != null) {
          int k = menu.size();
          MenuItem menuItem4 = menu.add(1, ub.getNetType(), k, ub.getName());
          int n = IconResources.getIconResId(ub.getIp(), 0);
          if (n != 0) {
            menuItem4.setIcon(n);
          }
        }
      }

      // （2）菜单 6032
      if (j != 0) {
        // A fresh iterator is needed because the 6031 lookup consumed the previous one.
        iterator = page.getMenuIterator();
        if (iterator != null) {
          ub = findMenuItemByCode(iterator, j);
          if (ub != null) {
            int l = menu.size();
            MenuItem menuItem5 = menu.add(1, ub.getNetType(), l, ub.getName());
            int iconResId = IconResources.getIconResId(ub.getIp(), 0);
            if (iconResId != 0) {
              menuItem5.setIcon(iconResId);
            }
          }
        }
      }
    }// end if.
  }


  private void removeUnsupportedItem(ContainerPage page, Menu menu) {
    // Item 6095 stays only while TradeCaptialManager reports the account as unbound; prepareMenu
    // calls this only for page 2250.
    if (menu.findItem(6095) != null && !TradeCaptialManager.getInstance().isAccountUnbound()) {
      menu.removeItem(6095);
    }
  }

  private void removeCarrierMenu(ContainerPage page, Menu menu) {
    // On page 2201, item 6002 is removed when the device config value sp is one of the three
    // listed carrier names.
    if (page.getItemCount() == 2201) {
      DeviceInfoProvider provider = new DeviceInfoProvider(ModuleManager.getFrame().getRuntime().getContext());
      String sp = provider.getConfigValue("sp");
      if (sp != null && !"".equals(sp) && ("ChinaMobile".equals(sp) || "ChinaTelecom".equals(sp) || "ChinaUnicom".equals(sp))) {
        menu.removeItem(6002);
      }
    }
  }


	// 页面 2223：按代码列表添加或删除菜单 6080
  private void addSpecialMenu(ContainerPage containerPage, Menu menu) {
    int itemCode = containerPage.getItemCount();
    if (2223 != itemCode) {
    	return;
    }

    String stockCode = containerPage.getTitle2();
    if (stockCode == null) {
    	return;
    }
	  // The stored string for title2 must parse as an int; if it does not, the menu is left
	  // unchanged.
	  String codeStr = ServiceFacade.getStoredString(stockCode);
	  int code = 0;
    try {
      code = Integer.parseInt(codeStr);
    } catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return;
		}
	
    int codes[];
    if (menuRules == null) {
      menuRules = new IdConvertor();
      codes = null;
    } else {
      codes = menuRules.getCodeList(stockCode, code);
     }
    // Item 6080 is kept or added only when the code list exists and contains 7030; otherwise an
    // existing 6080 is removed.
    boolean noCodes = (codes == null);
    MenuItem menuItem = menu.findItem(6080);
    Iterator itemIt = containerPage.getMenuIterator();
    // 非空，且codeList包含 7030
	  boolean containsXX = containsId(codes, 7030);
    if (noCodes || !containsXX) {
	    if (menuItem != null) {
		    menu.removeItem(6080);
	    }
	  } else if (menuItem == null && itemIt != null) {
      ServerRoute ub = findMenuItemByCode(itemIt, 6080);
      if (ub != null) {
        int j = menu.size();
        // Unlike the other additions, this item goes into group 0.
        MenuItem menuItem1 = menu.add(0, ub.getNetType(), j, ub.getName());
        int k = IconResources.getIconResId(ub.getIp(), 0);
        if (k != 0) {
          menuItem1.setIcon(k);
        }
      }
    }
	}

  /**
   * 根据页面整理菜单
   * @param page
   * @param menu
   */
  public void prepareMenu(ContainerPage page, Menu menu) {
    // Each step edits the same menu in place: the login swap runs first and the 6080 check last.
    // Item 6095 is considered only on page 2250.
    updateLoginMenu(page, menu);
    if (page.getItemCount() == 2250) {
      removeUnsupportedItem(page, menu);
    }
    addTradeMenus(page, menu);
    removeHiddenMenus(menu);
    removeCarrierMenu(page, menu);
    addSpecialMenu(page, menu);
  }

  public void setListener(SpecialRequestListener requestListener) {
    // Assigns only on change; passing null clears the listener.
    if (listener != requestListener) {
      listener = requestListener;
    }
  }

  public boolean clearMenuForSpecialId(int i, Menu menu) {
    // Clears the whole menu only for id 2602, and only when settings exist and
    // allow_weituo_login_menu equals 10000. The result tells the caller whether that happened;
    // null settings leave j at 0.
    boolean result = false;
    if (i == 2602) {
      FunctionConfigLoader settings = ServiceFacade.getSettings();
      int j = 0;
      if (settings != null) {
	      j = settings.getIntProperty("allow_weituo_login_menu", 0);
      }
	    if (j == 10000) {
        menu.clear();
        result = true;
      }
    }
	  return result;
  }

  public void register(SpecialRequestListener requestListener) {
    setListener(requestListener);
  }

  public void unregister(SpecialRequestListener requestListener) {
    removeListener(requestListener);
  }

  public void removeListener(SpecialRequestListener requestListener) {
    // Identity check, so unregistering a stale listener does not drop a newer one.
    if (listener == requestListener) {
      listener = null;
    }
  }
}
