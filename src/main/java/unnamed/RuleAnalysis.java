/*
 * Reads rule resource 3 from the trade manager into index-keyed tables, then joins them into
 * ruleMap, a map from a string key to a RuleTarget. loadRules reads a leading record count, then
 * takes each record's size-and-type prefix and hands the body to the matching read*Record method;
 * keys, links, targets and params go into their tables, notes go into a list, and headers are held
 * back. After the stream is closed, each header's three indices are resolved through getHeader,
 * getLink and getTarget, and the target is stored under the key and link strings joined together.
 * initTables, called by the constructor, must have run first, or loadRules returns -3.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class RuleAnalysis implements ServerProvider
{
	/**
	 * Filled only by the join at the end of loadRules; its keys are RuleKey.buildKey followed by
	 * RuleLink.buildKey.
	 */
	protected Hashtable ruleMap;
	/**
	 * Despite its name, this table holds RuleKey records by their index, which getHeader reads
	 * back.
	 */
	protected IndexedTable ruleHeaders;
	protected IndexedTable ruleLinks;
	protected IndexedTable ruleTargets;
	protected IndexedTable ruleParams;
	protected ArrayList ruleNotes;

	public RuleAnalysis()
	{
		initTables();
	}

	private RuleHeader readHeaderRecord(DataReader ea, int ii)
		throws IOException
	{
		RuleHeader rule;

		try
		{
			// ii is the record size, counting the 4-byte size and type prefix that loadRules has
			// already read, so only ii - 4 bytes must remain. A size below the fixed record
			// length, or too few bytes left, gives null, and loadRules then stops parsing.
			if ((ea == null) || (ii < RuleHeader.getSize()) || (ea.available() < ii - 4))
			{
				rule = null;
			}
			else
			{
				rule = new RuleHeader();
				rule.keyIndex = ea.readShort();
				rule.linkIndex = ea.readShort();
				rule.targetIndex = ea.readShort();
				rule.flags = ea.readShort();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return rule;
	}

	private RuleKey readKeyRecord(DataReader ea, int ii) throws IOException
	{
		RuleKey rule;

		try
		{
			// The same size and stream checks as for header records apply, here against RuleKey's
			// 18 bytes.
			if ((ea == null) || (ii < RuleKey.getSize()) || (ea.available() < ii - 4))
			{
				rule = null;
			}
			else
			{
				rule = new RuleKey();
				rule.index = ea.readShort();
				rule.bandMask = ea.readShort();
				rule.groupA = ea.readShort();
				rule.groupB = ea.readShort();
				rule.groupC = ea.readShort();
				rule.rangeStart = ea.readShort();
				rule.rangeEnd = ea.readShort();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return rule;
	}

	private RuleLink readLinkRecord(DataReader ea, int ii) throws IOException
	{
		RuleLink rule;

		try
		{
			if ((ea == null) || (ii < RuleLink.getSize()) || (ea.available() < ii - 4))
			{
				rule = null;
			}
			else
			{
				rule = new RuleLink();
				rule.index = ea.readShort();
				rule.code = ea.readShort();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return rule;
	}

	private RuleTarget readTargetRecord(DataReader ea, int ii) throws IOException
	{
		RuleTarget rule;

		try
		{
			if ((ea == null) || (ii < RuleTarget.getSize()) || (ea.available() < ii - 4))
			{
				rule = null;
			}
			else
			{
				rule = new RuleTarget();
				rule.index = ea.readShort();
				rule.count = ea.readShort();
				rule.flags = ea.readShort();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return rule;
	}

	/**
	 * After 16 bytes of fixed fields come two strings, each preceded by a short that counts chars;
	 * each char takes two bytes, so a count of 3 takes 6 bytes. A count of zero or less leaves
	 * that field unset.
	 */
	private RuleParam readParamRecord(DataReader ea, int ii)
		throws IOException
	{
		RuleParam param;

		try
		{
			if ((ea == null) || (ii < RuleParam.getSize()) || (ea.available() < ii - 4))
			{
				param = null;
			}
			else
			{
				param = new RuleParam();
				param.index = ea.readShort();
				param.type = ea.readShort();
				param.option = ea.readShort();
				param.value = ea.readInt();
				param.minValue = ea.readShort();
				param.maxValue = ea.readShort();
				param.defaultValue = ea.readShort();

				short nlen = ea.readShort();

				if (nlen > 0)
				{
					param.menuParam = ea.readString(nlen);
					DebugLog.logError("EQRuleAnalysis", "menuParam = " + param.menuParam);
				}

				nlen = ea.readShort();

				if (nlen > 0)
				{
					param.staticParam = ea.readString(nlen);
					DebugLog.logError("EQRuleAnalysis", "staticparam = " + param.staticParam);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return param;
	}

	private RuleNote readNoteRecord(DataReader ea, int ii)
		throws IOException
	{
		RuleNote note;

		try
		{
			if ((ea == null) || (ii < RuleNote.getSize()) || (ea.available() < ii - 4))
			{
				note = null;
			}
			else
			{
				note = new RuleNote();
				note.index = ea.readShort();
				note.type = ea.readShort();
				note.flags = ea.readShort();
				// The text carries its own unsigned-short char count, read through readUTF.
				note.text = ea.readUTF();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return note;
	}

	/**
	 * Returns the RuleKey stored under index ii, or null when the table is missing or the entry is
	 * not a RuleKey, which includes an absent entry, since instanceof is false for null.
	 */
	protected RuleKey getHeader(int ii)
	{
		RuleKey rule;

		if (ruleHeaders != null)
		{
			Object splat = ruleHeaders.get(ii);

			if (splat instanceof RuleKey)
			{
				rule = (RuleKey)splat;
			}
			else
			{
				rule = null;
			}
		}
		else
		{
			rule = null;
		}

		return rule;
	}

	protected void initTables()
	{
		ruleMap = new Hashtable(50);
		ruleHeaders = new IndexedTable(50);
		ruleLinks = new IndexedTable(50);
		ruleTargets = new IndexedTable(50);
		ruleParams = new IndexedTable(50);
		ruleNotes = new ArrayList();
	}

	/**
	 * Returns -3 if the tables are missing and -1 if the resource can't be opened, is empty or
	 * stops inside a prefix. It returns -2 if a record's body is cut short, and otherwise 1. An
	 * early return skips the join, though entries already put in the tables stay.
	 */
	public int loadRules()
	{
		int ls = -1;
		boolean success = true;
		ObjectList ohList = null;

		if ((ruleMap == null) || (ruleHeaders == null) || (ruleLinks == null)
				|| (ruleTargets == null) || (ruleParams == null)
				|| (ruleNotes == null))
		{
			ls = -3;
		}
		else
		{
			DataReader ea = null;

			try
			{
				ea = ModuleManager.getFrame().getTradeManager().openResource(3);

				if (ea == null)
				{
					//failed to open resource for parsing
					return ls;
				}

				if (ea.available() < 2)
				{
					//nothing to read from file.
					return ls;
				}

				// This count caps the loop, and the loop also ends when the stream runs out.
				short totHdrs = ea.readShort();

				if (totHdrs <= 0)
				{
					//nothing to read from file.
					return ls;
				}

				ohList = new ObjectList();
				RuleHeader rhdr = null;

				for (int ii = 0; (ea.available() > 0) && (ii < totHdrs); ++ii)
				{
					if (ea.available() < 4)
					{
						return ls;
					}

					// each record starts with its size and type
					int size = ea.readShort();
					int rtyp = ea.readShort();

					if (ea.available() < size - 4)
					{
						ls = -2;

						return ls;
					}

					rhdr = null;

					// Taking available before the record is read lets the code later work out how
					// many body bytes the reader consumed.
					int bodyStart = ea.available();
					RuleKey rHK = null;
					RuleLink rLnk = null;
					RuleTarget rTrg = null;
					RuleParam rPa = null;
					RuleNote rNt = null;

					switch (rtyp)
					{
						case 0x1000:
							rhdr = readHeaderRecord(ea, size);

							if (rhdr != null)
							{
								// Headers are held in ohList until the end because the keys, links
								// and targets they point to may come later in the resource.
								ohList.add(rhdr);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						case 0x2000:
							rHK = readKeyRecord(ea, size);

							if (rHK != null)
							{
								ruleHeaders.put(rHK.getKey(), rHK);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						case 0x3000:
							rLnk = readLinkRecord(ea, size);

							if (rLnk != null)
							{
								ruleLinks.put(rLnk.getKey(), rLnk);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						case 0x4000:
							rTrg = readTargetRecord(ea, size);

							if (rTrg != null)
							{
								ruleTargets.put(rTrg.getKey(), rTrg);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						case 0x5000:
							rPa = readParamRecord(ea, size);

							if (rPa != null)
							{
								ruleParams.put(rPa.getKey(), rPa);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						case 0x6000:
							rNt = readNoteRecord(ea, size);

							if (rNt != null)
							{
								ruleNotes.add(rNt);
								success = true;
							}
							else
							{
								success = false;
							}

							break;
						default:
							// Unknown types are accepted, and the loop below skips their whole
							// body; type 0x7000 with size 8 leaves 4 bytes, which are skipped as
							// two shorts.
							success = true;

							break;
					}

					// a record that could not be read ends parsing, the rules read so far are kept
					if (!success)
					{
						break;
					}

					// skip any part of the body that was not read, so the next record starts aligned
					int bodyLeft = size - 4 - (bodyStart - ea.available());

					// For a link record of size 12, the prefix takes 4 and the reader takes 4, so
					// bodyLeft is 4 and two shorts are skipped; skipping goes two bytes at a time,
					// so a bodyLeft of 3 skips only 2.
					while (bodyLeft >= 2)
					{
						ea.readShort();
						bodyLeft -= 2;
					}
				}
			}
			catch (IOException e)
			{
				// An IOException ends parsing here, but the join below still runs, and the method
				// returns 1.
				e.printStackTrace();
			}
			finally
			{
				if (ea != null)
				{
					try
					{
						ea.close();
					}
					catch (IOException e)
					{
						// ignored, the stream is no longer needed
					}
				}
			}

			int ohIdx;

			if (ohList != null)
			{
				ohIdx = ohList.size();
			}
			else
			{
				ohIdx = 0;
			}

			// A header is joined only when all three lookups succeed and both key strings are
			// non-null; a later header that gives the same combined string replaces the earlier
			// target in ruleMap.
			if (ohIdx > 0)
			{
				for (int ii = 0; ii < ohIdx; ++ii)
				{
					RuleHeader rh = (RuleHeader)ohList.get(ii);
					RuleKey rk = getHeader(rh.getKeyIndex());
					RuleLink rl = getLink(rh.getLinkIndex());
					RuleTarget rt = getTarget(rh.getTargetIndex());

					if ((rk != null) && (rl != null) && (rt != null))
					{
						String key1 = rk.buildKey();
						String key2 = rl.buildKey();

						if ((key1 != null) && (key2 != null))
						{
							String rtKey = key1 + key2;

							ruleMap.put(rtKey, rt);
						}
					}
				}
			}

			ls = 1;
		}

		return ls;
	}

	/**
	 * Works like getHeader, but for RuleLink entries in ruleLinks.
	 */
	protected RuleLink getLink(int ii)
	{
		RuleLink rule;

		if (ruleLinks != null)
		{
			Object splat = ruleLinks.get(ii);

			if (splat instanceof RuleLink)
			{
				rule = (RuleLink)splat;
			}
			else
			{
				rule = null;
			}
		}
		else
		{
			rule = null;
		}

		return rule;
	}

	/**
	 * Works like getHeader, but for RuleTarget entries in ruleTargets.
	 */
	protected RuleTarget getTarget(int ii)
	{
		RuleTarget rule;

		if (ruleTargets != null)
		{
			Object splat = ruleTargets.get(ii);

			if (splat instanceof RuleTarget)
			{
				rule = (RuleTarget)splat;
			}
			else
			{
				rule = null;
			}
		}
		else
		{
			rule = null;
		}

		return rule;
	}

	@Override
	public String getName()
	{
		// This matches the tag used in the DebugLog calls while param records are read.
		return "EQRuleAnalysis";
	}
}
