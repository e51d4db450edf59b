/*
 * Loads idconvertor.xml at construction into lookup tables, then answers two questions: whether a
 * tech id is allowed for the current session user, and which code list applies to a code or tech
 * id. Elements inside a tech section fill four tables keyed by tech id; elements inside a cover
 * section fill two tables keyed by their code attribute. isInVipList checks the vip table against
 * the session's permission bit string through matchesBits. Calling load again parses into the same
 * tables, adding or replacing entries without clearing old ones.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IdConvertor {
	
	private static final int TABLE_COUNT = 4;
	
	private static final int TABLE_SORT_MARKET = 0;
	
	/**
	 * Indexed 0 stock, 1 market, 2 vip, 3 defaultStock; slots stay null until getTechTable first
	 * creates them.
	 */
	private Hashtable[] techTables;
	
	private Hashtable[] codeTables;
	
	private static final int CODE_TABLE_COUNT = 2;
	
	/**
	 * Unknown names return null and create nothing.
	 */
	private Hashtable getTechTable(String name) {
		Hashtable table = null;
		if ("stock".equals(name)) {
			if (techTables[TABLE_SORT_MARKET] == null) {
				techTables[TABLE_SORT_MARKET] = new Hashtable();
			}
			table = techTables[TABLE_SORT_MARKET];
		}
		else if ("market".equals(name)) {
			if (techTables[1] == null) {
				techTables[1] = new Hashtable();
			}
			table = techTables[1];
		}
		else if ("vip".equals(name)) {
			if (techTables[2] == null) {
				techTables[2] = new Hashtable();
			}
			table = techTables[2];
		}
		else if ("defaultStock".equals(name)) {
			if (techTables[3] == null) {
				techTables[3] = new Hashtable();
			}
			table = techTables[3];
		}
		return table;
	}

	private void parseConfig(InputStream inputStream) {
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(inputStream, "UTF-8");
			int eventType = xmlParser.getEventType();
			// These flags record which section the parser is inside, so a stock or market element
			// is filed into the tech or cover tables by its enclosing section.
			boolean cover = false;
			boolean tech = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlParser.getName();
				switch (eventType) {
				case XmlPullParser.END_TAG:
					if ("tech".equals(nodeName)) {
						tech = false;
					}
					else if ("cover".equals(nodeName)) {
						cover = false;
					}
					break;
					
				case XmlPullParser.START_TAG:
					if ("tech".equals(nodeName)) {
						tech = true;
					}
					else if ("cover".equals(nodeName)) {
						cover = true;
					}
					else if (tech && ("stock".equals(nodeName)
							|| "market".equals(nodeName)
							|| "vip".equals(nodeName)
							|| "defaultStock".equals(nodeName))) {
						if (tech) {
							Hashtable techTable = getTechTable(nodeName);
							if (techTable != null) {
								String tech_value = xmlParser.getAttributeValue
								(null, "tech");
								int techInt = -1;
								try {
									techInt = Integer.parseInt(tech_value);
								}
								catch (NumberFormatException e) {
									// A missing or non-numeric tech attribute breaks out of the
									// switch, skipping only this element.
									break;
								}
								Object codes = null;
								// Value shapes differ by table: defaultStock stores the raw stock
								// attribute, stock stores the split list as returned, and market
								// and vip store an int array; a null value stores nothing.
								if ("defaultStock".equals(nodeName)) {
									codes = xmlParser.getAttributeValue
									(null, "stock");
								}
								else {
									codes = StringUtils.split(xmlParser.getAttributeValue
									(null, "list"), ",");
									if (!"stock".equals(nodeName)) {
										codes = toIntArray((String[]) codes);
									}
								}
								if (codes != null) {
									techTable.put(Integer.valueOf(techInt), 
											codes);
								}
							}
						}
					}
					else if (cover && ("stock".equals(nodeName)
							|| "market".equals(nodeName))) {
						if (cover) {
							Hashtable codeTable = getCodeTable(nodeName);
							if (codeTable != null) {
								String name = xmlParser.getAttributeValue
								(null, "code");
								int[] codeList = toIntArray
								(StringUtils.split(xmlParser.getAttributeValue
								(null, "list"), ","));
								if (codeList != null) {
									// Cover lists are keyed by the code attribute text;
									// getCodeList looks market ones up by the tech id written in
									// decimal.
									codeTable.put(name, codeList);
								}
							}
						}
					}
					break;
				}
				eventType = xmlParser.next();
			}
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 每个下标要求权限串中对应位置为 '1'，负数下标要求为 '0'
	 */
	private boolean matchesBits(int[] bitIndices) {
		boolean matched = false;
		if (bitIndices != null) {
			if (bitIndices.length != 0) {
				SessionUser sessionInfo = ServiceFacade.getSessionInfo();
				String bits = null;
				if (sessionInfo != null) {
					bits = sessionInfo.getPermissionBits();
				}
				int bitsLength = 0;
				if (bits != null) {
					bitsLength = bits.length();
				}
				if (bitsLength != 0) {
					int i = 0;
					while (i < bitIndices.length) {
						char expected = '1';
						int bitIndex = bitIndices[i];
						if (bitIndex < 0) {
							expected = '0';
							bitIndex = (-bitIndex);
						}
						if (bitIndex >= bitsLength || bits.charAt(bitIndex) != expected) {
							return false;
						}
						i++;
					}
					matched = true;
				}
			}
		}
		return matched;
	}
	
	/**
	 * Null and empty strings leave 0 in their slot, so {"4", ""} gives {4, 0}; any unparsable
	 * string, as in {"4", "x"}, makes the whole result null. A null or empty array also returns
	 * null.
	 */
	private int[] toIntArray(String[] strings) {
		if (strings != null) {
			if (strings.length != 0) {
				int[] result = new int[strings.length];
				int i = 0;
				while (i < strings.length) {
					try {
						if (strings[i] != null) {
							if (!"".equals(strings[i])) {
								result[i] = Integer.parseInt(strings[i]);
							}
						}
						i++;
					} 
					catch (NumberFormatException e) {
						e.printStackTrace();
						result = null;
						break;
					}
				}
				return result;
			}
		}
		return null;
	}
	
	private Hashtable getCodeTable(String name) {
		Hashtable table = null;
		if ("stock".equals(name)) {
			if (codeTables[0] == null) {
				codeTables[0] = new Hashtable();
			}
			table = codeTables[0];
		}
		else {
			if ("market".equals(name)) {
				if (codeTables[1] == null) {
					codeTables[1] = new Hashtable();
				}
				table = codeTables[1];
			}
		}
		return table;
	}
	
	private void initTables() {
		techTables = new Hashtable[TABLE_COUNT];
		codeTables = new Hashtable[CODE_TABLE_COUNT];
		load();
	}
	
	public IdConvertor() {
		initTables();
	}

	public void load() {
		InputStream inputStream = ServiceFacade.openInputStream("idconvertor.xml");
		if (inputStream != null) {
			parseConfig(inputStream);
		}
	}
	
	public boolean isInVipList(int techId) {
		boolean isVip = false;
		// For this one tech id a numeric member type of 4 or more returns true before any bit
		// check; a non-numeric member type lets parseInt throw out of this method.
		if (techId == 7133) {
			SessionUser sessionInfo = ServiceFacade.getSessionInfo();
			if (sessionInfo != null) {
				String member_type = sessionInfo.getMemberType();
				if (member_type != null) {
					if (!"".equals(member_type)) {
						if (Integer.parseInt(member_type) >= 4) {
							return true;
						}
					}
				}
			}
		}
		// Otherwise the id needs a vip entry whose bit indices all match; absent ids or no vip
		// table give false.
		Hashtable vipTable = techTables[2];
		if (vipTable != null)  {
			if (vipTable.containsKey(Integer.valueOf(techId))) {
				isVip = matchesBits((int[]) vipTable.get(Integer.valueOf(techId)));
			}
		}
		return isVip;
	}
	
	/**
	 * A stock-table hit on the code wins; otherwise the market table is searched by the tech id's
	 * text, so techId 12 looks up "12". A null code returns null without checking either table.
	 */
	public int[] getCodeList(String code, int techId) {
		int[] list = null;
		if (code != null) {
			Hashtable profitTable = codeTables[0];
			if (profitTable != null && profitTable.containsKey(code)) {
				list = (int[]) profitTable.get(code);
			}
			else {
				profitTable = codeTables[1];
				String tech = "" + techId;
				if (profitTable != null) {
					if (profitTable.containsKey(tech)) {
						list = (int[]) profitTable.get(tech);
					}
				}
			}
		}
		return list;
	}
}
