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

    private int indexOf(String s, String s1, String s2)
    {
        if(s == null || s1 == null || s2 == null)
            return -1;
        int i = records.size();
        for(int j = 0; j < i; j++)
        {
            WeituoAccountRecord accountinfo2 = (WeituoAccountRecord)records.get(j);
            if(accountinfo2 != null)
            {
                String s3 = accountinfo2.userName;
                String s4 = accountinfo2.brokerId;
                String s5 = accountinfo2.accountNo;
                if(s3 != null && s4 != null && s3.equals(s) && s4.equals(s1) && s2.equals(s5))
                    return j;
            }
        }
        return -1;
    }

    private int indexOfRecord(WeituoAccountRecord accountinfo2)
    {
        if(accountinfo2 == null)
            return -1;
        else
            return indexOf(accountinfo2.userName, accountinfo2.brokerId, accountinfo2.accountNo);
    }

    public static WeituoManager getInstance()
    {
        if(instance == null)
            instance = new WeituoManager();
        SessionUser userinfo2 = ServiceFacade.getSessionInfo();
        if(userinfo2 != null)
            userinfo2.addListener(instance);
        return instance;
    }

    // returns true when the stored default selection for the account changed
    final boolean updateSelectMap(WeituoAccountRecord accountinfo2)
    {
        String s = accountinfo2.userName;
        String s1 = accountinfo2.brokerId;
        String s2 = accountinfo2.accountNo;
        if(!loggedIn || defaultSelectMap == null)
            return true;
        LinkedHashMap linkedhashmap = (LinkedHashMap)defaultSelectMap.get(s);
        if(linkedhashmap == null || linkedhashmap.size() <= 0)
        {
            linkedhashmap = new LinkedHashMap();
            linkedhashmap.put(s1, s2);
            linkedhashmap.put("defaultSelect", defaultSelect + "");
            defaultSelectMap.put(s, linkedhashmap);
            return true;
        }
        if(!s2.equals((String)linkedhashmap.get(s1)))
        {
            linkedhashmap.put(s1, s2);
            linkedhashmap.put("defaultSelect", defaultSelect + "");
            return true;
        }
        String s3 = (String)linkedhashmap.get("defaultSelect");
        if(s3 != null && !"".equals(s3) && s3.equals(defaultSelect + ""))
            return false;
        linkedhashmap.put("defaultSelect", defaultSelect + "");
        return true;
    }

    public static void releaseInstance()
    {
        if(instance != null)
        {
            SessionUser userinfo2 = ServiceFacade.getSessionInfo();
            if(userinfo2 != null)
                userinfo2.removeListener(instance);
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
            dataoutputstream.writeUTF(dataVersion);
            dataoutputstream.writeInt(records.size());
            int i = records.size();
            for(int j = 0; j < i; j++)
            {
                WeituoAccountRecord accountinfo2 = (WeituoAccountRecord)records.get(j);
                dataoutputstream.writeUTF(accountinfo2.userName);
                dataoutputstream.writeUTF(accountinfo2.brokerId);
                dataoutputstream.writeBoolean(accountinfo2.isDefault);
                dataoutputstream.writeUTF(accountinfo2.accountNo);
                dataoutputstream.writeBoolean(accountinfo2.isLogged);
                dataoutputstream.writeUTF(accountinfo2.extra);
            }

            byte abyte0[] = bytearrayoutputstream.toByteArray();
            crypto.crypt(abyte0, 0, abyte0.length, true);
            SessionUser userinfo2 = ServiceFacade.getSessionInfo();
            String s;
            if(userinfo2 != null)
                s = userinfo2.getUserName().trim() + "_weituo.dat";
            else
                s = "weituo.dat";
            OutputStream outputstream = ModuleManager.getFrame().getStorage().openOutputStream(s);
            try
            {
                (new DataOutputStream(outputstream)).write(abyte0);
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

    private void loadRecords()
    {
        byte abyte0[] = null;
        records.clear();
        try
        {
            SessionUser userinfo2 = ServiceFacade.getSessionInfo();
            String s;
            if(userinfo2 != null)
                s = userinfo2.getUserName().trim() + "_weituo.dat";
            else
                s = "weituo.dat";
            InputStream inputstream;
            try
            {
                inputstream = ModuleManager.getFrame().getStorage().openInputStream(s);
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
                abyte0 = bytearrayoutputstream.toByteArray();
                crypto.crypt(abyte0, 0, abyte0.length, false);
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
        if(abyte0 == null)
            return;
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            String s1 = datainputstream.readUTF();
            if(dataVersion.equals(s1))
            {
                int j = datainputstream.readInt();
                for(int k = 0; k < j && j <= 20; k++)
                {
                    WeituoAccountRecord accountinfo2 = new WeituoAccountRecord();
                    accountinfo2.userName = datainputstream.readUTF();
                    accountinfo2.brokerId = datainputstream.readUTF();
                    accountinfo2.isDefault = datainputstream.readBoolean();
                    accountinfo2.accountNo = datainputstream.readUTF();
                    accountinfo2.isLogged = datainputstream.readBoolean();
                    accountinfo2.extra = datainputstream.readUTF();
                    records.add(accountinfo2);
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

    public int getDefaultSelect(String s)
    {
        if(defaultSelectMap != null)
        {
            LinkedHashMap linkedhashmap = (LinkedHashMap)defaultSelectMap.get(s);
            if(linkedhashmap != null && linkedhashmap.size() > 0)
            {
                s = (String)linkedhashmap.get("defaultSelect");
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

    public void removeRecord(WeituoAccountRecord accountinfo2)
    {
        int i = indexOfRecord(accountinfo2);
        if(i >= 0)
        {
            records.remove(i);
            saveRecords();
        }
    }

    public void addRecord(WeituoAccountRecord accountinfo2, int i, int j)
    {
        if(accountinfo2 == null || accountinfo2.userName == null || accountinfo2.brokerId == null)
            return;
        if(records.size() >= 20)
            records.remove(0);
        records.add(accountinfo2);
        saveRecords();
        selectRecord(accountinfo2, i, j);
    }

    public WeituoAccountRecord getRecord(int i)
    {
        if(i >= 0 && i < records.size())
            return (WeituoAccountRecord)records.get(i);
        else
            return null;
    }

    public void selectRecord(WeituoAccountRecord accountinfo2, int i, int j)
    {
        defaultSelect = j;
        if(updateSelectMap(accountinfo2))
        {
            if(loggedIn)
            {
                scheduleCheck();
                return;
            } else
            {
                pendingRecord = accountinfo2;
                pending = true;
                scheduleRequest();
                return;
            }
        } else
        {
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

    public void scheduleCheck()
    {
        if(scheduler == null)
            scheduler = Executors.newSingleThreadScheduledExecutor();
        SessionUser userinfo2 = ServiceFacade.getSessionInfo();
        if(userinfo2 != null)
        {
            String s = userinfo2.getSessionId();
            if(s != null && !"".equals(s.trim()))
                scheduler.schedule(new CheckTask(this), firstDelay, timeUnit);
        }
    }

    public void scheduleRequest()
    {
        if(scheduler == null)
            scheduler = Executors.newSingleThreadScheduledExecutor();
        SessionUser userinfo2 = ServiceFacade.getSessionInfo();
        if(userinfo2 != null)
        {
            String s = userinfo2.getSessionId();
            if(s != null && !"".equals(s.trim()))
                scheduler.schedule(new RequestTask(this), retryDelay, timeUnit);
        }
    }

    @Override
    public String getUserLicense()
    {
        return "WeituoUserInfoManager";
    }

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
    public void onNameChanged(String s, String s1)
    {
        if(s == null || !s.equals(s1))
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
    public void onSidChanged(String s, String s1)
    {
    }

    private static WeituoManager instance = null;
    private static final byte keyBytes[] = "CIPHER_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
    private static ByteCipher crypto = new ByteCipher(keyBytes);
    private ArrayList records;
    String nameKey;
    LinkedHashMap defaultSelectMap;
    private ScheduledExecutorService scheduler;
    private long firstDelay;
    private long retryDelay;
    private TimeUnit timeUnit;
    boolean loggedIn;
    boolean pending;
    WeituoAccountRecord pendingRecord;
    private int currentIndex;
    private int defaultSelect;
    private String dataVersion;

}
