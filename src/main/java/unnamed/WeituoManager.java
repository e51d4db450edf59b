/*
 * Keeps one shared list of up to 20 account records, saved in a per-user file through a byte
 * cipher, plus an in-memory map of each user's broker-to-account choice and selected position.
 * getInstance creates the singleton, which loads its file at once, and registers it as a listener
 * on the current session user. releaseInstance unregisters it and stops its scheduler. Adding or
 * selecting a record updates the map, and when the map changed it schedules a delayed CheckTask
 * when logged in or a RequestTask otherwise.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WeituoManager
    implements AccountCallback
{

    /**
     * loadRecords must come last, because it clears records and compares the stored version with
     * dataVersion, so both must already be set.
     */
    private WeituoManager()
    {
        records = new ArrayList();
        nameKey = "1";
        defaultSelectMap = new LinkedHashMap();
        scheduler = null;
        firstDelay = 6L;
        retryDelay = 3L;
        timeUnit = TimeUnit.SECONDS;
        loggedIn = false;
        pending = false;
        pendingRecord = null;
        currentIndex = 0;
        defaultSelect = -1;
        dataVersion = "1.0";
        loadRecords();
    }

    /**
     * Linear search for the first record matching all three fields, where any null argument
     * returns -1. Records with a null user name or broker id never match, and because accountNo
     * calls equals, a record with a null account number simply fails to match.
     */
    private int indexOf(String userName, String brokerId, String accountNo)
    {
        if(userName == null || brokerId == null || accountNo == null)
            return -1;
        int i = records.size();
        for(int j = 0; j < i; j++)
        {
            WeituoAccountRecord record = (WeituoAccountRecord)records.get(j);
            if(record != null)
            {
                String recordUserName = record.userName;
                String recordBrokerId = record.brokerId;
                String recordAccountNo = record.accountNo;
                if(recordUserName != null && recordBrokerId != null && recordUserName.equals(userName) && recordBrokerId.equals(brokerId) && accountNo.equals(recordAccountNo))
                    return j;
            }
        }
        return -1;
    }

    private int indexOfRecord(WeituoAccountRecord record)
    {
        if(record == null)
            return -1;
        else
            return indexOf(record.userName, record.brokerId, record.accountNo);
    }

    public static WeituoManager getInstance()
    {
        // Registration happens on every call, not only when the instance is created; whether
        // repeated calls add duplicate listeners depends on addListener.
        if(instance == null)
            instance = new WeituoManager();
        SessionUser sessionUser = ServiceFacade.getSessionInfo();
        if(sessionUser != null)
            sessionUser.addListener(instance);
        return instance;
    }

    // returns true when the stored default selection for the account changed
    final boolean updateSelectMap(WeituoAccountRecord record)
    {
        String userName = record.userName;
        String brokerId = record.brokerId;
        String accountNo = record.accountNo;
        // When not logged in, or when the map is null, the map is left untouched and true is
        // returned, so selectRecord then stores the pending record and schedules a request.
        if(!loggedIn || defaultSelectMap == null)
            return true;
        // Each inner map, keyed by user name, maps broker id to account number and also holds the
        // selection as a string under the reserved key "defaultSelect".
        LinkedHashMap accountMap = (LinkedHashMap)defaultSelectMap.get(userName);
        if(accountMap == null || accountMap.size() <= 0)
        {
            accountMap = new LinkedHashMap();
            accountMap.put(brokerId, accountNo);
            accountMap.put("defaultSelect", defaultSelect + "");
            defaultSelectMap.put(userName, accountMap);
            return true;
        }
        // A different account for a broker already stored replaces the old one and restamps the
        // selection, so storing B1 to A2 over B1 to A1 returns true.
        if(!accountNo.equals((String)accountMap.get(brokerId)))
        {
            accountMap.put(brokerId, accountNo);
            accountMap.put("defaultSelect", defaultSelect + "");
            return true;
        }
        String storedSelect = (String)accountMap.get("defaultSelect");
        // With the same broker and account, only a change of selection counts. For example, a
        // stored "3" with defaultSelect 3 returns false, while defaultSelect 4 stores "4" and
        // returns true.
        if(storedSelect != null && !"".equals(storedSelect) && storedSelect.equals(defaultSelect + ""))
            return false;
        accountMap.put("defaultSelect", defaultSelect + "");
        return true;
    }

    /**
     * shutdownNow drops pending check and request tasks, and the next getInstance builds a new
     * manager that reloads the file.
     */
    public static void releaseInstance()
    {
        if(instance != null)
        {
            SessionUser sessionUser = ServiceFacade.getSessionInfo();
            if(sessionUser != null)
                sessionUser.removeListener(instance);
            if(instance.scheduler != null)
                instance.scheduler.shutdownNow();
            instance = null;
        }
    }

    private void saveRecords()
    {
        if(records.size() < 0)
            return;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            // File layout is the UTF version, an int count, then for each record userName,
            // brokerId, isDefault, accountNo, isLogged and extra. loadRecords reads in exactly
            // this order, so both methods must change together. A null string field throws in
            // writeUTF, and the save is then dropped without a word.
            dataoutputstream.writeUTF(dataVersion);
            dataoutputstream.writeInt(records.size());
            int i = records.size();
            for(int j = 0; j < i; j++)
            {
                WeituoAccountRecord record = (WeituoAccountRecord)records.get(j);
                dataoutputstream.writeUTF(record.userName);
                dataoutputstream.writeUTF(record.brokerId);
                dataoutputstream.writeBoolean(record.isDefault);
                dataoutputstream.writeUTF(record.accountNo);
                dataoutputstream.writeBoolean(record.isLogged);
                dataoutputstream.writeUTF(record.extra);
            }

            byte data[] = bytearrayoutputstream.toByteArray();
            // The whole buffer is transformed in place with direction flag true, and loadRecords
            // applies the same cipher with false to the bytes it reads.
            crypto.crypt(data, 0, data.length, true);
            SessionUser sessionUser = ServiceFacade.getSessionInfo();
            String fileName;
            if(sessionUser != null)
                fileName = sessionUser.getUserName().trim() + "_weituo.dat";
            else
                fileName = "weituo.dat";
            // The name is built from the trimmed session user name, or is weituo.dat without a
            // session, so each user keeps a separate list.
            OutputStream outputstream = ModuleManager.getFrame().getStorage().openOutputStream(fileName);
            try
            {
                (new DataOutputStream(outputstream)).write(data);
            }
            finally
            {
                if(outputstream != null)
                    outputstream.close();
            }
        }
        catch(Exception exception)
        {
            // save failures are ignored; the buffers are closed below
        }
        finally
        {
            try
            {
                if(bytearrayoutputstream != null)
                    bytearrayoutputstream.close();
                if(dataoutputstream != null)
                    dataoutputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
    }

    /**
     * Clears the list first, so a missing file or any read error leaves it empty. The bytes are
     * read one at a time, passed through the cipher, and parsed only when the leading version
     * string equals dataVersion.
     */
    private void loadRecords()
    {
        byte data[] = null;
        records.clear();
        try
        {
            SessionUser sessionUser = ServiceFacade.getSessionInfo();
            String fileName;
            if(sessionUser != null)
                fileName = sessionUser.getUserName().trim() + "_weituo.dat";
            else
                fileName = "weituo.dat";
            InputStream inputstream;
            try
            {
                inputstream = ModuleManager.getFrame().getStorage().openInputStream(fileName);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                inputstream = null;
            }
            if(inputstream == null)
                return;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            try
            {
                do
                {
                    int i = inputstream.read();
                    if(i == -1)
                        break;
                    bytearrayoutputstream.write(i);
                } while(true);
                data = bytearrayoutputstream.toByteArray();
                crypto.crypt(data, 0, data.length, false);
            }
            finally
            {
                inputstream.close();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(data == null)
            return;
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            String version = datainputstream.readUTF();
            if(dataVersion.equals(version))
            {
                int j = datainputstream.readInt();
                // Records load only when the stored count is at most 20, matching the cap in
                // addRecord, and a larger count loads none. A truncated blob throws partway
                // through the loop and keeps the records read so far.
                for(int k = 0; k < j && j <= 20; k++)
                {
                    WeituoAccountRecord record = new WeituoAccountRecord();
                    record.userName = datainputstream.readUTF();
                    record.brokerId = datainputstream.readUTF();
                    record.isDefault = datainputstream.readBoolean();
                    record.accountNo = datainputstream.readUTF();
                    record.isLogged = datainputstream.readBoolean();
                    record.extra = datainputstream.readUTF();
                    records.add(record);
                }
                datainputstream.close();
                bytearrayinputstream.close();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Returns the selection stored for the given user name, or -1 when there is no entry, the
     * entry is empty, or the stored text is not a number.
     */
    public int getDefaultSelect(String s)
    {
        if(defaultSelectMap != null)
        {
            LinkedHashMap accountMap = (LinkedHashMap)defaultSelectMap.get(s);
            if(accountMap != null && accountMap.size() > 0)
            {
                s = (String)accountMap.get("defaultSelect");
                if(s != null && !"".equals(s))
                    try
                    {
                        int i = Integer.parseInt(s);
                        return i;
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        numberformatexception.printStackTrace();
                    }
            }
        }
        return -1;
    }

    public void setCurrentIndex(int i)
    {
        currentIndex = i;
    }

    /**
     * Matching uses the three identifying fields rather than object identity, and only the first
     * match is removed and saved; an unmatched record changes nothing.
     */
    public void removeRecord(WeituoAccountRecord record)
    {
        int i = indexOfRecord(record);
        if(i >= 0)
        {
            records.remove(i);
            saveRecords();
        }
    }

    /**
     * At 20 records the oldest one, at index 0, is dropped first, which keeps the list within what
     * loadRecords accepts. Duplicates are not checked, and the new record is saved before
     * selectRecord runs.
     */
    public void addRecord(WeituoAccountRecord record, int yybPosition, int deptPosition)
    {
        if(record == null || record.userName == null || record.brokerId == null)
            return;
        if(records.size() >= 20)
            records.remove(0);
        records.add(record);
        saveRecords();
        selectRecord(record, yybPosition, deptPosition);
    }

    public WeituoAccountRecord getRecord(int i)
    {
        if(i >= 0 && i < records.size())
            return (WeituoAccountRecord)records.get(i);
        else
            return null;
    }

    public void selectRecord(WeituoAccountRecord record, int yybPosition, int deptPosition)
    {
        // This must come before updateSelectMap, which writes this value into the map.
        defaultSelect = deptPosition;
        if(updateSelectMap(record))
        {
            if(loggedIn)
            {
                scheduleCheck();
                return;
            } else
            {
                pendingRecord = record;
                pending = true;
                scheduleRequest();
                return;
            }
        } else
        {
            // An unchanged selection schedules nothing and clears the pending flag, but leaves
            // pendingRecord as it was.
            pending = false;
            return;
        }
    }

    public WeituoAccountRecord getCurrentRecord()
    {
        return getRecord(getCurrentIndex());
    }

    public int getRecordCount()
    {
        return records.size();
    }

    public void markInit()
    {
        ModuleManager.getFrame().getStorage().putBoolean("weituo_is_init_sp", true);
    }

    /**
     * Creates the single-thread scheduler on first use, even when nothing ends up scheduled.
     * CheckTask runs once after firstDelay, 6 seconds, and only when a session user exists with a
     * non-blank session id.
     */
    public void scheduleCheck()
    {
        if(scheduler == null)
            scheduler = Executors.newSingleThreadScheduledExecutor();
        SessionUser sessionUser = ServiceFacade.getSessionInfo();
        if(sessionUser != null)
        {
            String sessionId = sessionUser.getSessionId();
            if(sessionId != null && !"".equals(sessionId.trim()))
                scheduler.schedule(new CheckTask(this), firstDelay, timeUnit);
        }
    }

    /**
     * Works like scheduleCheck but runs RequestTask after retryDelay, 3 seconds. Both methods
     * share one scheduler, so their tasks run one at a time.
     */
    public void scheduleRequest()
    {
        if(scheduler == null)
            scheduler = Executors.newSingleThreadScheduledExecutor();
        SessionUser sessionUser = ServiceFacade.getSessionInfo();
        if(sessionUser != null)
        {
            String sessionId = sessionUser.getSessionId();
            if(sessionId != null && !"".equals(sessionId.trim()))
                scheduler.schedule(new RequestTask(this), retryDelay, timeUnit);
        }
    }

    @Override
    public String getUserLicense()
    {
        return "WeituoUserInfoManager";
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers skip saveRecords and
     * the 20-record cap.
     */
    public ArrayList getRecords()
    {
        return records;
    }

    @Override
    public boolean isMultiable()
    {
        return false;
    }

    @Override
    public void onNameChanged(String oldName, String newName)
    {
        // A null old name or any real change reloads the records from the current session user's
        // file and resets login, pending and selection state, while currentIndex is kept. Passing
        // the same name again does nothing.
        if(oldName == null || !oldName.equals(newName))
        {
            loadRecords();
            nameKey = "1";
            loggedIn = false;
            pending = false;
            pendingRecord = null;
            defaultSelect = -1;
            defaultSelectMap.clear();
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid)
    {
    }

    private static WeituoManager instance = null;
    /**
     * One static cipher serves every instance and both directions, so a file is read back as
     * written only under this same key.
     */
    private static final byte keyBytes[] = "CIPHER_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
    private static ByteCipher crypto = new ByteCipher(keyBytes);
    /**
     * Ordered oldest first, because addRecord appends and evicts from index 0.
     */
    private ArrayList records;
    String nameKey;
    LinkedHashMap defaultSelectMap;
    private ScheduledExecutorService scheduler;
    private long firstDelay;
    private long retryDelay;
    private TimeUnit timeUnit;
    /**
     * Package-visible; this class only sets it false, and reads it to choose between scheduling a
     * check and a request.
     */
    boolean loggedIn;
    /**
     * Set together with pendingRecord when a request is scheduled before login, and cleared when
     * the user changes.
     */
    boolean pending;
    WeituoAccountRecord pendingRecord;
    /**
     * Not range-checked, and getCurrentRecord returns null when it falls outside the list.
     */
    private int currentIndex;
    /**
     * Last deptPosition passed to selectRecord, which is -1 before any selection and after a user
     * change.
     */
    private int defaultSelect;
    /**
     * Written first in every file, and loadRecords ignores any file whose first string differs
     * from it.
     */
    private String dataVersion;

}
