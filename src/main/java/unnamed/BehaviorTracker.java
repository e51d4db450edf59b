/*
 * Collects user-action records as tab-separated strings, groups them by the session user id in a
 * synchronized map, and uploads each user's batch with ServiceFacade.sendBinaryRequest. The
 * record* methods build a behavior string and a numeric action type and pass them to
 * recordBehavior (or recordBehaviorXY). That method drops any string containing a blocked keyword
 * and suspends tracking; otherwise it hands the record to addRecord. Records are uploaded on each
 * add when active is true and tracking is not suspended, or otherwise every interval seconds by an
 * UploadTask on the Timer; init must run first because it sets the Context and creates that Timer.
 * recordEventCode writes to a local cache file instead, which flushRecords reads back once and
 * attaches to its first batch.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class BehaviorTracker implements RequestChannel
{
    /**
     * Created only in init; startScheduler with a non-zero interval schedules on it, so it needs
     * init to have run, and a new init after stop, since a cancelled Timer rejects new tasks.
     */
    private Timer timer;
    private Context context ;
    private UploadTask timerTask;
    /**
     * True until the first flushRecords call, so the cache file is read at most once per tracker.
     */
    private boolean needsLoad = true ;
    /**
     * When true and not suspended, addRecord discards pending records and flushes immediately;
     * startScheduler(0) sets it, and a non-zero interval clears it.
     */
    public boolean active = false;//flag to record actions immediately.
    /**
     * Set by a blocked keyword; while true, records still queue for the timer but never trigger an
     * immediate flush.
     */
    private boolean suspended = false ;
    private byte[] payload; 

    /**
     * Seconds between timer flushes; 0 selects immediate mode, and stop clears active only when
     * this is negative.
     */
    private int interval  = 5 ;// flush interval
    private String cacheFileName = "saveNetTimeout.txt" ;
    /**
     * Maps user id to a List of ActionRecord; the compound get, add, put and iterate steps run
     * under synchronized(recordsByKey).
     */
    private Map recordsByKey ;
    /**
     * Static, so every instance shares it; each constructor call resets it to the same
     * one-character string.
     */
    private static String delimiter ;
    /**
     * Matched as substrings, so "12680" is also blocked because it contains "2680".
     */
    private String [] blockedKeywords = new String[]{"2680","2681","2682","2621","2685","2602","2610","2604","2609"} ;

    public BehaviorTracker()
    {
        recordsByKey = Collections.synchronizedMap(new HashMap());
        delimiter = createDelimiter() ;
    }
	

    
    private void sendPayload( byte[] data )
    {
 	    ServiceFacade.sendBinaryRequest(2200,65280,1179650,data, 0, data.length, true, true); 	
    }

    


    /**
     * customField receives the user key from flushRecords, but the result depends on data alone.
     */
    private void sendData( String data,String customField )
    {  
        String  temData = nullIfEmpty(data,customField) ;;
        try 
        {
            // UTF-8 support is required of every Java runtime, so the catch is not expected to
            // run.
            payload = temData.getBytes("UTF-8") ;
        } catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace() ;
        }  
        sendPayload( payload ) ;	      
    }

    

    /**
     * Returns null for a null or empty source and the source itself otherwise.
     */
    private String nullIfEmpty( String source,String replacement )
    {
        return source == null || source.equals("") ? null : source ;
    }

    /**
     * Produces a one-character string holding the control character U+0001, appended to end each
     * record.
     */
    public static String createDelimiter()
    {
        char[] tem = new char[1] ;
        tem[0]=(char)1 ;
        return new String( tem ) ;
    }

    /**
     * Stamps the record with the current epoch milliseconds and the session user id, then files it
     * under that id.
     */
    private void addRecord( String behaviorStr ) 
    {
        Calendar calendar = Calendar.getInstance() ;
        SessionUser userInfo = ServiceFacade.getSessionInfo() ;
		
        // Without a user id there is no map key, so the record is silently dropped.
        if(userInfo.getUserId()==null||userInfo.getUserId().equals("")){
		return;
        }
		
        ActionRecord  ar = new ActionRecord(behaviorStr,
            String.valueOf( calendar.getTimeInMillis() ),userInfo.getUserId() ) ;

        // In immediate mode, pending records for every user are discarded first, so the following
        // flush sends only this record.
        if(active&&!isSuspended()&&recordsByKey!=null)
        {
            recordsByKey.clear() ;
        }

        // Same lock flushRecords holds while iterating and clearing, so an add cannot interleave
        // with a flush.
        synchronized ( recordsByKey ) {
        List temRcds = null;
        if (recordsByKey.get(userInfo.getUserId()) != null) {
                temRcds = (List)recordsByKey.get(userInfo.getUserId());
        } else {
                temRcds = new ArrayList() ;

        }
        temRcds.add( ar ) ;

        try
        {
            recordsByKey.put( userInfo.getUserId() , temRcds ) ;
        }
        catch ( NullPointerException pe )
        {
            pe.printStackTrace() ;
        }
        }
	
        // Flushed outside the lock; flushRecords takes the lock itself.
        if (active&&!isSuspended()){
            flush() ;
        }
    }

 
    
    /**
     * Whole seconds since 01/01/2011 00:00:00 in the device's default time zone; one day after
     * that instant returns 86400, and a parse failure returns 0.
     */
    public static long elapsedSince2011()
    {
        SimpleDateFormat dff = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss") ;
        long seconds = 0 ;
        try 
        {
            long reference = dff.parse( "01/01/2011 00:00:00" ).getTime() ;
            seconds = ( System.currentTimeMillis() - reference ) / 1000 ;
        }
        catch ( ParseException e )
        {
            e.printStackTrace();	
        }
        return seconds ;
    }

    public Context getContext(){

	return this.context ;

    }

    /**
     * Reads the whole file into a string using the platform default charset. A missing file leaves
     * the output buffer empty, so the result is "".
     */
    public String readFile(String fileName)  {

            byte[]  data = null;
            byte[] buffer = new byte[1024];    
            
            ByteArrayOutputStream output = new ByteArrayOutputStream();    
            FileInputStream fis = null ;    
            try {    
            		// fileExists resolves relative names against the app's files directory, the
            		// same place openFileInput reads from.
            		if(fileExists(fileName)){
            			fis = context.openFileInput(fileName);
            		}else{
            			fis = null;
            		}
                if (fis != null) {
                    int n;    
                    while ((n = fis.read(buffer)) != -1) {    
                        output.write(buffer, 0, n);    
                    }   
                }
                if(output != null){
                	data = output.toByteArray(); 
                }
            }catch (FileNotFoundException e) {   
 
                e.printStackTrace();   
            } catch (IOException e) {    
       
                e.printStackTrace();   
            }  
            finally{
            	try {
            		if(output != null)
            			output.close();    
            		if(fis != null)
            			fis.close() ;
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
            }
           return new String(data);  
    }
	

    public void setInterval( int seconds ){
	this.interval = seconds ;
    }
    /**
     * Builds "0.aa" when tt is 0, else "0.tt.aa"; tt=3 and aa=7 give "0.3.7", recorded with action
     * type 99.
     */
    public void recordVersion(int tt,int aa){
        StringBuilder version = new StringBuilder() ;
        
        if(tt == 0){
        	version.append( 0 ).append( '.' ).append( aa ) ;
        }
        else{
          
          version.append( 0 ).append( '.' ).append( tt ).append( '.' ).append(aa ) ;
        }	
        long elapsed = BehaviorTracker.elapsedSince2011() ;
        this.recordBehavior( version.toString(), 99, elapsed ) ;
    
    	}  
    /**
     * Records nothing without a page context; ss=2, mm=4, nn=1 gives "2.4.1", while any other ss
     * is recorded alone, with type 20.
     */
    public void recordStatus(int ss,int mm,int nn){
    	if (ServiceFacade.getPageContext() == null)
    		return;
        StringBuilder sb = new StringBuilder();
    	
        sb.append(ss);
        if (ss == 2) {
            sb.append(".").append(mm).append(".").append(nn);
        }
        this.recordBehavior(sb.toString(),
        		20, BehaviorTracker.elapsedSince2011());
    	
    }
    /**
     * Records "type.eventObj" with action type 5.
     */
    public void recordEvent( int type ,String eventObj  ){
    	long elapsed = BehaviorTracker.elapsedSince2011() ;
        this.recordBehavior(  type+"."+eventObj, 5, elapsed) ;
    
    	}   

    /**
     * Starts periodic flushing every 5 seconds, so records are batched rather than sent one by
     * one.
     */
    public void init( Context context ){
 	this.context = context ;
 	timer = new Timer() ;
 	startScheduler( 5 ) ;//启动行为记录
 	active = false ;

    }

    /**
     * Records "itemCount.elapsedTime" of the current container with type 14; nothing is recorded
     * without a page or container.
     */
    public void recordAccount(SpeedTester speedUtil) // 获取最终接口访问时间
    {

        PageHost page = ServiceFacade.getPageContext() ;
        if ( page != null ) {
            ContainerPage con = page.getCurrentContainer() ;
            if(con == null){
            	return;
            }
            int id = con.getItemCount() ;
            StringBuilder tt = new StringBuilder() ;
            tt.append( id ).append( '.' ).append( speedUtil.getElapsedTime() ) ;
            this.recordBehavior( tt.toString(), 14, elapsedSince2011() ) ;
        }
    }
    /**
     * pushID is parsed as a long before the "0" fallback below, so a null or non-numeric ID gets no
     * read acknowledgement. A readTag other than 0 or 1 is recorded as -1.
     */
    public void recordPush( String pushID, int readTag ) 
    {
        try
        {
            PushService.sendReadAck(Long.parseLong(pushID));
        }
        catch ( NumberFormatException e )
        {
            e.printStackTrace() ;
        }
    	
        StringBuilder tt = new StringBuilder() ;
        String ssid = pushID == null || pushID.equals( "" ) ? "0" : pushID ;
        int readtg = 0;
        if(readTag == 0 || readTag == 1)
        	readtg = readTag;
        else
        	readtg = -1;
        // pushID "42" with readTag 5 gives "push.42.-1", recorded with type 13.
        tt.append("push").append( '.' ).append( ssid ).append( '.' ).append( readtg ) ;
        long elapsed = elapsedSince2011() ;
        this.recordBehavior( tt.toString(), 13, elapsed ) ;
    }

    public void recordBehavior( String behaviorObj, int actionType, long actionTime )
    {  	
        DebugLog.logDebug( "UserBehaviorAnalysis", "actionType:" + actionType ) ;
        DebugLog.logDebug( "UserBehaviorAnalysis", "behaviorObj:" + behaviorObj ) ;
        DebugLog.logDebug( "UserBehaviorAnalysis", "actionTime:" + actionTime ) ;
        //record format : actionTime#behaviorObj#actionType#/1	
        //record demo : 123456 #click + middle#2#/1+
        StringBuilder record = new StringBuilder() ;
	
        record.append( actionTime ).append( '\t' );
	
        record.append( behaviorObj ).append( '\t' );
        record.append( actionType ).append( '\t' ).append( delimiter ) ;

        // A hit on any of the nine keywords drops this record, clears active and suspends, until
        // setSuspended(false) is called.
        if(behaviorObj.indexOf( blockedKeywords[0])==-1&&behaviorObj.indexOf( blockedKeywords[1])==-1
                &&behaviorObj.indexOf( blockedKeywords[2])==-1&&behaviorObj.indexOf( blockedKeywords[3])==-1
                &&behaviorObj.indexOf( blockedKeywords[4])==-1&&behaviorObj.indexOf( blockedKeywords[5])==-1
                &&behaviorObj.indexOf( blockedKeywords[6])==-1&&behaviorObj.indexOf( blockedKeywords[7])==-1
                &&behaviorObj.indexOf( blockedKeywords[8])==-1)
        {
            this.addRecord( record.toString() ) ;//add record by hash map
        }
        else
        {
            active = false ;
            setSuspended(true);
        }
    }

    public void recordBehaviorXY( String behaviorObj, int actionType, long actionTime,int x, int y )
    {
        DebugLog.logDebug( "UserBehaviorAnalysis", "actionType:" + actionType ) ;
        DebugLog.logDebug( "UserBehaviorAnalysis", "behaviorObj:" + behaviorObj ) ;
        DebugLog.logDebug( "UserBehaviorAnalysis", "actionTime:" + actionTime ) ;
        DebugLog.logDebug( "UserBehaviorAnalysis", "actionXY:" + x +"|"+ y ) ;
        //record format : actionTime#behaviorObj#actionType#/1	
        //record demo : 123456 #click + middle#2#/1+
        StringBuilder record = new StringBuilder() ;

        record.append( actionTime ).append( '\t' );

        record.append( behaviorObj ).append( '\t' );
        record.append( actionType ).append( '\t' ).append(x).append(',').append(y).append( delimiter ) ;

        if(behaviorObj.indexOf( blockedKeywords[0] )==-1&&behaviorObj.indexOf(blockedKeywords[1] )==-1
                &&behaviorObj.indexOf(blockedKeywords[2] )==-1&&behaviorObj .indexOf(blockedKeywords[3])==-1
                &&behaviorObj.indexOf(blockedKeywords[4] )==-1&&behaviorObj.indexOf(blockedKeywords[5] )==-1
                &&behaviorObj.indexOf(blockedKeywords[6] )==-1&&behaviorObj.indexOf(blockedKeywords[7] )==-1
                &&behaviorObj.indexOf(blockedKeywords[8] )==-1 )
        {
            this.addRecord( record.toString() ) ;//add record by hash map
        }
        else
        {
            this.active = false ;
            this.setSuspended(true);
        }
    }

    /**
     * Records "jpjl.id.id2", or "jpjl.id" when id2 is null or empty, with type 4.
     */
    public void recordPage(String id , String id2)
    {
        StringBuilder ee = new StringBuilder() ; 	
        if ( id2 != null && !id2.equals( "" ) ) {
            ee.append("jpjl").append( '.' ).append( id ).append( '.' ).append( id2 ) ;
        }else{
            ee.append("jpjl").append( '.' ).append( id ) ;
        }
        this.recordBehavior(  ee.toString(), 4, BehaviorTracker.elapsedSince2011() ) ;
    }

    public void setSuspended( boolean flag )
    {
        suspended = flag ;
    }

    public boolean isSuspended()
    {
        return suspended ;
    }

    /**
     * Pending records are discarded, not sent. The Timer thread is cancelled too.
     */
    public void stop()
    {
        if ( timerTask != null ) 
        {
            timerTask.cancel();
        }		
        if ( timer != null )
        {
            timer.cancel();
        }
        // An interval of 0 leaves active true, so later records still upload immediately even
        // though the timer is cancelled.
        if( getInterval() < 0 )// turn off the uploading
        {
            active = false ;
        }
	
        if ( recordsByKey != null )
        {
            recordsByKey.clear() ;
        }
    }

    /**
     * Relative names are resolved against the app's files directory once a Context is set;
     * otherwise the path is used as given.
     */
    public boolean fileExists( String fileName )
    {
        File file = new File( fileName ) ;
        if ( !file.isAbsolute() && context != null )
        {
            file = new File( context.getFilesDir(), fileName ) ;
        }
        return file.exists() ;
    }

    /**
     * MODE_PRIVATE replaces existing content, so each call keeps only the latest text; the bytes
     * use the platform default charset.
     */
    public void writeFile( String fileName, String  content )
    {
        FileOutputStream out = null ;
        try 
        {
            out = context.openFileOutput( fileName ,Context.MODE_PRIVATE ) ;
            try 
            {
                out.write( content.getBytes() ) ;
            }
            catch ( IOException e ) 
            {
		
                e.printStackTrace() ;
            } 
        } 
        catch ( FileNotFoundException e ) 
        {
            e.printStackTrace() ;
        }
        finally
        {
            try 
            {
                out.close() ;
            } 
            catch ( IOException e ) 
            {
                e.printStackTrace() ;
            }
        }
    }

    /**
     * Interval 0 switches to immediate uploads and stops periodic ones. Any other value installs a
     * fresh UploadTask, because a cancelled TimerTask cannot be scheduled again. The task runs at
     * once and then every interval seconds: 5 gives a period of 5000 ms. Timer.schedule rejects a
     * period that is not positive.
     */
    public void startScheduler( int interval ) 
    {
        this.setInterval( interval ) ;
        if( interval == 0 ) // for the real time requirement
        {
            if ( timerTask != null ) // check for the existence
            {
                timerTask.cancel() ;

            }	
            active = true;
        }
        else{
            if (timerTask == null) {
                timerTask = new UploadTask(this) ;
            }
            else{
            	timerTask.cancel() ;
                timerTask = new UploadTask(this) ;	
            }

            active = false ;
            long delay = 0 ;// delay 0 second to start
            long perios = interval * 1000 ;// milliseconds
            timer.schedule( timerTask, delay, perios ) ;// set the schedule
        }
    }

    /**
     * Records "6.index.type" with type 5.
     */
    public void recordMetric( int index, int type ){
        StringBuilder sb = new StringBuilder() ;
        sb.append( 6 ).append( '.' ).append( index ).append( '.' ).append( type );    
        this.recordBehavior( sb.toString(), 5, BehaviorTracker.elapsedSince2011() ) ;  
    }
	
    /**
     * Records "6.itemCount.level" with type 5, and nothing when there is no page or container.
     */
    public void recordLevel(int level){
	PageHost page = ServiceFacade.getPageContext() ;
	if(page != null){
            ContainerPage con = page.getCurrentContainer() ;
            if(con == null){
        	return;
            }
            int id = con.getItemCount() ;
            StringBuilder sb = new StringBuilder() ;
            sb.append( 6 ).append( '.' ).append( id ).append( '.' ).append( level );    
            this.recordBehavior( sb.toString(), 5, BehaviorTracker.elapsedSince2011() ) ; 
        } 	 

    }
	
    /**
     * Builds "[itemCount.]id[.code]", leaving out ".code" when code is -1; count 3, id 8 and code
     * -1 give "3.8". Instead of the upload map, the record, with type 15 and a seconds timestamp,
     * overwrites the cache file, which only the tracker's first flushRecords call reads back.
     */
    public void recordEventCode(int id,int code){
    	
        PageHost page = ServiceFacade.getPageContext() ;
        if( page != null ){
            StringBuilder toAppend = new StringBuilder() ;
            ContainerPage con = page.getCurrentContainer() ;
            if(con != null){
                toAppend.append(con.getItemCount()).append('.');
            }
            toAppend.append(id);
            if(code != -1)
                toAppend.append(".").append(code);
        	
            String info = "" ;
            info += toAppend;
            StringBuilder record = new StringBuilder() ;
            record.append( BehaviorTracker.elapsedSince2011() ).append( "\t" );
            record.append( info ).append( "\t" );
            record.append( 15 ).append(delimiter) ;
            this.writeFile( this.cacheFileName, record.toString() ) ;
        }
    }
    
    /**
     * Records a value of a page under its id, as recordEventCode does.
     */
    public void setValue(int id, int code){
        recordEventCode(id, code);
    }

    /**
     * Records an event of a page, as recordEventCode does.
     */
    public void notifyPage(int id, int code){
        recordEventCode(id, code);
    }

    /**
     * Records "push.token.1", or "push.0.1" for a null or empty token, with type 22.
     */
    public void recordPushToken(String token ){
	StringBuilder tt = new StringBuilder() ;
	String ssid ;
	if(token == null || token.equals( "" )){
            ssid = "0" ;
	}else{
            ssid = token ;
	}
			 
	tt.append("push").append( '.' ).append( ssid ).append( '.' ).append( 1 ) ;
	long elapsed = BehaviorTracker.elapsedSince2011() ;
	this.recordBehavior( tt.toString(), 22, elapsed ) ;
    }

   	
    /** A net type chosen from a curve's menu, recorded as the user's action. */
    public void selectNetType(int netType) {
        recordUserAction(netType);
    }

    /**
     * The action id comes before the page item count here ("actionID.itemCount"), the reverse of
     * recordLevel; type 5, and nothing without a page or container.
     */
    public void recordUserAction( int actionID )//record the user's operation
    {	
        long actionTime = BehaviorTracker.elapsedSince2011() ;
        PageHost page = ServiceFacade.getPageContext() ;
        if ( page != null )
        {
            ContainerPage container = page.getCurrentContainer() ;
            if(container == null){
        	return;
            }
            int pageId = container.getItemCount() ;  
            String actionObj = String.valueOf( actionID ) + "." + String.valueOf( pageId );
            int actionType = 5 ; 
            this.recordBehavior( actionObj, actionType, actionTime ) ;
        }	
    }
    
    /**
     * Records the push switch: "push.1" when turned on, "push.0" when turned off.
     */
    public void setPushState(int state){
	this.recordBehavior( "push." + state, 22, BehaviorTracker.elapsedSince2011() ) ;
    }

    /**
     * Records the bare number with type 6.
     */
    public void recordSignal(int behaviorObj ){
	this.recordBehavior( String.valueOf( behaviorObj ) , 6, BehaviorTracker.elapsedSince2011() ) ;
    }

    /**
     * Records the bare number with type 21.
     */
    public void recordCode(int behaviorObj ){
	this.recordBehavior( String.valueOf( behaviorObj ) , 21, BehaviorTracker.elapsedSince2011() ) ;
    }

    public int getInterval(){	
        return interval;
    }

    /**
     * Back to the 5 s default flush interval.
     */
    public void resetInterval(){
        this.interval = 5 ;
    }

    /**
     * Same as recordEventCode: the pair goes to the cache file, not to the upload map.
     */
    public void setSessionValue(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void setFlag(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void sendQuery(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void updateState(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void updatePageState(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void gotoPage(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void sendEvent(int id,int code){
        recordEventCode( id, code ) ;
    }

    public void notifyPush( String pushID, int readTag ){
        recordPush( pushID, readTag ) ;
    }

    public void recordPushId( String pushID ){
        recordPushAlias( pushID ) ;
    }
	
    /**
     * Records "push.alias", or "push.0" when empty, with type 13, the same type recordPush uses.
     */
    public void recordPushAlias(String alias )
    {
        StringBuilder tt = new StringBuilder() ;
        String ssid = alias == null || alias.equals( "" ) ? "0" : alias ;
        tt.append("push").append( '.' ).append( ssid ) ;
        long elapsed = BehaviorTracker.elapsedSince2011() ;
        this.recordBehavior( tt.toString(), 13, elapsed ) ;
    }

    /**
     * Both RequestChannel callbacks do nothing in this class.
     */
    @Override
    public void request() {}

    @Override
    public void receive( CachedItem message ) {}

    public void flush()
    {
        flushRecords() ;
    }

    /**
     * Runs on the caller's thread for immediate uploads and on the Timer thread for periodic ones.
     */
    public void flushRecords()
    {
        String strTemp = null ;
        // Read before the empty check, so if nothing is pending on the first call the cached text
        // is dropped, because needsLoad is already false.
        if ( needsLoad )
        {
            strTemp = readFile( cacheFileName ) ;
            needsLoad = false ;
        }
	
        if ( recordsByKey == null || recordsByKey.size() <= 0 )
        {
            return ;
        }

        synchronized ( recordsByKey ) {
        Iterator userKeys = recordsByKey.keySet().iterator() ;
        while ( userKeys.hasNext() ) 
        {
            // One buffer per user, so each user id gets its own request.
            StringBuffer records = new StringBuffer() ; 
            String key  = ( String )userKeys.next() ;
            List temRcds = ( List ) recordsByKey.get( key ) ;
            if(temRcds != null)
            {
                for ( int i = 0 ; i < temRcds.size() ; i++ )
                {
                     if( ((ActionRecord )temRcds.get( i ) ).record != null )
                    {
			// The cached text goes right after the first non-null record of the whole flush and is
			// then cleared, so it is sent exactly once.
			if (strTemp != null && !strTemp.equals("")) {
                            records.append( ( (ActionRecord)temRcds.get(i)).record + strTemp );
                            strTemp = null;
                        }
                        else
                            records.append( ( (ActionRecord)temRcds.get( i ) ).record );
                    }
                }
                // A key whose list is null produces no request.
                sendData( records.toString(), key) ;
            }		
        }
        // Cleared only after every user's batch has been sent, while still holding the lock, so
        // records that arrive meanwhile wait and are kept.
        if (recordsByKey != null)
            recordsByKey.clear();
        }
    }
 
}
