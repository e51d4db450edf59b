/*
 * Shows a checkable list of rows fetched from a server request and submits the first column of the
 * checked rows. request sends the list query once (or shows frame 2602 when logged out),
 * onForeground resends it, and receive turns the reply's columns into dataTable and posts a
 * refresh. In grid mode checkedState holds one 0/1 flag per row, which drives the agree and
 * select-all buttons. Agree either submits directly or, when queryType is 1 and the stored status
 * is 10000, first opens a dialog of organisation details cached per account in shared preferences.
 * Static getters and call* wrappers let the adapter, dialog listeners and runnables reach the
 * private state.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.ModuleManager;
import unnamed.BaseManager;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.SharedPrefs;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.AlertResponse;
import unnamed.StyleableIds;
import unnamed.SessionManager;
import unnamed.InfoConfirmListener;
import unnamed.InfoCancelListener;
import unnamed.EmptyDataRunnable;
import unnamed.TextMessageRunnable;
import unnamed.RefreshListRunnable;
import unnamed.NotLoggedInRunnable;
import unnamed.OrgUserInfo;
import unnamed.CheckListAdapter;
import unnamed.CertTypeInfo;

/**
 * Acts as its own click, scroll and item-click listener and as the page lifecycle and request
 * channel, so every callback lands on this one instance.
 */
public class JHLCkh extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PageLifecycle, RequestChannel {

    private LayoutInflater inflater = null;

    /**
     * Rows by column: dataTable[row][column] follows the order of the reply's column ids, and
     * empty cells stay null. Set by receive and cleared by onRemove.
     */
    private String[][] dataTable = null;

    private ListView listView = null;

    private int[] itemIds = null;

    /**
     * One entry per row of dataTable, 1 for checked and 0 otherwise; it is allocated only in grid
     * mode, so it stays null in list mode and before the first reply.
     */
    private int[] checkedState = null;

    private Button agreeButton = null;

    private CheckListAdapter listAdapter = null;

    /**
     * GRID_LAYOUT or LIST_LAYOUT from the XML attribute, default 1; it stays 0 when the
     * one-argument constructor is used, and every mode check treats 0 as neither.
     */
    private int layoutMode;

    /* 是否请求数据 */
    private boolean requested = false;

    private static final int GRID_LAYOUT = 1;

    private static final int LIST_LAYOUT = 2;

    private final int initFlowId = 20255;

    private final int submitFlowId = 20256;

    private final int requestFlowId = 20257;

    private Button toggleButton = null;

    private String alertTitle = null;

    private String alertContent = null;

    /**
     * True means the next select-all press checks every row; updateToggleText keeps it in step
     * with manual checks.
     */
    private boolean allChecked = true;

    /**
     * queryType, certTypeInfo and UserInfo are static, so every instance shares them and they keep their values after
     * onRemove; listeners read them through the static getters below.
     */
    private static int queryType = 0;
    
    private AlertDialog.Builder dialogBuilder = null;
    
    private static CertTypeInfo certTypeInfo = null;
    
    private static OrgUserInfo UserInfo = new OrgUserInfo(null);
    
    private EditText legalNameEdit = null;
    
    private EditText agentNameEdit = null;
    
    private EditText agentPhoneEdit = null;
    
    private EditText agentIdNumberEdit = null;
    
    private Spinner idTypeSpinner = null;
    
    private String accountKey = null;
    
    /**
     * Read once in initViews from settings; together with queryType 1, the value 10000 makes the
     * agree button open the info dialog first.
     */
    private int kaihuStatus = 0;
    
    private String paramAction = null;
    

    /**
     * 组成ctrl字符串
     */
    private String buildCtrlValue(int ctrlValue) {
        // Example: ctrlValue 1 gives "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=1". Grid mode sends 1,
        // any other mode sends 2.
        StringBuilder builder = new StringBuilder("ctrlcount=1");
        builder.append("\n").append("ctrlid_0=36733").append("\n").append("ctrlvalue_0=").append(ctrlValue);
        return builder.toString();
    }

    public JHLCkh(Context context) {
        super(context);
    }

    public JHLCkh(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * 获取xml中的属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.LAYOUT_ATTRS);
        // Index 0 of the styleable array; a missing attribute yields 1, the grid layout.
        layoutMode = ta.getInt(0, 1);
        ta.recycle();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

        // The list and, in grid mode, the buttons must be among the inflated children, so this
        // runs from onFinishInflate and not from the constructor.
        listView = (ListView) findViewById(R.id.refer_page_list);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        if (layoutMode == GRID_LAYOUT) {
            agreeButton = (Button) findViewById(R.id.agree);
            agreeButton.setOnClickListener(this);
            /* 如果设置监听后就不用了，会默认为disabled，不能点击 */
            agreeButton.setEnabled(false);
            toggleButton = (Button) findViewById(R.id.allSelect);
            toggleButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            // Both modes build the same adapter class; only grid mode wires the agree and
            // select-all buttons, so agreeButton and toggleButton stay null in list mode.
            listAdapter = new CheckListAdapter(this, null);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(this);
        } else
            if (layoutMode == LIST_LAYOUT) {
                listAdapter = new CheckListAdapter(this, null);
                listView.setAdapter(listAdapter);
            }
        // A missing setting yields 0.
        kaihuStatus = ServiceFacade.getSettings().getInt("is_kfsjj_kaihu_info", 0);
        // accountKey suffixes every preference key in loadUserInfo and saveUserInfo, so cached
        // details are kept per account.
        accountKey = SessionManager.getInstance(getContext()).getAccountId();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        /*
         * 如果已经请求数据了那么在当前页面onForeground后再次请求，
         * 保证数据为最新
         */
        if (requested) {
            // Only reached after request has sent once; an id failure skips this refresh silently.
            int id = getInstanceId();
            if (id == -1) {
                return;
            }
            if (layoutMode == GRID_LAYOUT) {
                ServiceFacade.postRequest(3047, requestFlowId, id, buildCtrlValue(1));
            } else {
                ServiceFacade.postRequest(3047, requestFlowId, id, buildCtrlValue(2));
            }
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Only the row data and check flags are dropped; a later receive rebuilds them.
        itemIds = null;
        dataTable = null;
        checkedState = null;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void request() {
        final BaseManager manager = ModuleManager.getFrame();
        // Logged-out users are sent to the login frame instead; requested stays false, so a later
        // request call sends the query.
        if (!manager.getAccount().isLoggedIn()) {
            requestAccountInfo();
        } else if (!requested) {
            int id = getInstanceId();
            if (id == -1) {
                return;
            }
            if (layoutMode == GRID_LAYOUT) {
                ServiceFacade.sendRequestWithText(3047, requestFlowId, id, buildCtrlValue(1));
            } else {
                ServiceFacade.sendRequestWithText(3047, requestFlowId, id, buildCtrlValue(2));
            }
            // Set only after a send, so an id failure leaves the next request free to retry.
            requested = true;
        }
    }

    public int getInstanceId() {
        try {
            // On failure -1 is returned and the callers send nothing.
            return InstanceIdPool.allocateId(this);
        } catch (RequestException exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void receive(CachedItem item) {
        if (item == null) {
            return;
        }

        if (item instanceof DataMessage) {
            DataMessage msg = (DataMessage) item;
            try {
            	Object type =  msg.getExtraData(3096);
            	Object typeInfo =  msg.getExtraData(3097);
            	// Extras are read only when 3096 is present; any parse failure resets queryType to
            	// 0 and certTypeInfo to null.
            	if(type!=null){
            		// Integer.valueOf throws on a non-numeric value, and parseTypeInfo throws on a
            		// null text or one without '#'; both cases end in the catch below.
            		queryType = Integer.valueOf((String)type);
            		certTypeInfo = parseTypeInfo((String)typeInfo);
            	}
			} catch (Exception e) {
				queryType = 0;
				certTypeInfo = null;
				Log.e("JHLCLCkh","账户类型查询失败或者证件类型获取失败");
			}
			
            int rowCount = msg.getRowCount();
            int columnIds[] = msg.getColumnIds();
            if (columnIds != null) {
                itemIds = new int[columnIds.length];
                for (int i = 0; i < columnIds.length; i++) {
                    itemIds[i] = -1;
                }
                
                // Rows come from getRowCount and columns from the id list; a column whose data is
                // null leaves that whole column null.
                dataTable = new String[rowCount][columnIds.length];
                
                for (int i = 0, j = columnIds.length; i < j; i++) {
                    String[] datas = msg.getColumn(columnIds[i]);
                    if (datas != null) {
                        // Each datas array is expected to hold at least rowCount entries; a
                        // shorter one throws here.
                        for (int k = 0; k < rowCount; k++) {
                            // Empty strings are skipped, so those cells remain null for the
                            // adapter.
                            if (!"".equals(datas[k])) {
                                dataTable[k][i] = "--";
                                dataTable[k][i] = datas[k];
                            }
                        }
                    }
                }

                // An empty reply posts the empty-data message, and the refresh below still runs.
                if (dataTable.length == 0) {
                    post(new EmptyDataRunnable(this));
                }
                if (layoutMode == GRID_LAYOUT) {
                    // A fresh all-zero array, so every reply resets the check flags.
                    checkedState = new int[dataTable.length];
                }
                // post queues the runnable on the view's message queue, so the adapter update runs
                // on the UI thread.
                postRefresh();
            }
        } else if (item instanceof AlertResponse) {
            AlertResponse aResponse = (AlertResponse) item;
            int messageId = aResponse.getMessageId();
            // Caption and content are kept in fields because TextMessageRunnable reads them later
            // through getAlertTitle and getAlertContent.
            alertTitle = aResponse.getCaption();
            alertContent = aResponse.getContent();
            post(new TextMessageRunnable(this,messageId));
        }
    }
    
    /**
	 * 解析证件类型的文本
	 */
	private CertTypeInfo parseTypeInfo(String typeText){
		// Only the segment after the first '#' is used, and its parts alternate code and name.
		// Example: "x#A|Alpha|B|Beta" gives codes [A, B] and names [Alpha, Beta]; an odd trailing
		// part is dropped.
		typeText = typeText.split("#")[1];
		String parts[] = typeText.split("\\|");
		int index = 0;
		CertTypeInfo info = new CertTypeInfo(this,null);
		String type[] = new String[parts.length/2];
		String typeName[] = new String[parts.length/2];
		for (int i = 0; i< parts.length/2;i++) {
			type[i] = parts[index];
			typeName[i] = parts[index+1];
			index = index+2;
		}
		
		info.typeCodes = type;
		info.typeNames = typeName;
		
		return info;
	}

    /**
     * 未登录时的处理，跳转到页面2602
     */
    private void requestAccountInfo() {
        // The not-logged-in runnable is queued on the UI thread, then frame 2602 is shown without
        // animation.
        post(new NotLoggedInRunnable(this));
        ShowFrameRequest message = new ShowFrameRequest(0, 2602);
        message.setAnimated(false);
        ServiceFacade.executeAction(message);
    }

    /**
     * 发送消息处理
     */
    private void postRefresh() {
        post(new RefreshListRunnable(this));
    }
    
   
    private void showInfoDialog() {
    	 // Fields are prefilled from the shared UserInfo. The EditTexts and the Spinner are kept
    	 // in fields so the dialog listeners can read them back; certTypeInfo must be non-null here.
    	 dialogBuilder = new AlertDialog.Builder(getContext());
    	 Resources res = getResources();
    	 dialogBuilder.setTitle(res.getString(R.string.sb_zjdkhyq));
    	 View view = LayoutInflater.from(getContext()).inflate(
    			 R.layout.classorginfo_layout, null);
    	 legalNameEdit = (EditText) view.findViewById(R.id.txt_lawname);
    	 legalNameEdit.setText(UserInfo.legalPersonName);
    	 agentNameEdit = (EditText) view.findViewById(R.id.txt_lxname);
    	 agentNameEdit.setText(UserInfo.agentName);
    	 agentPhoneEdit = (EditText) view.findViewById(R.id.txt_lxtel);
    	 agentPhoneEdit.setText(UserInfo.agentPhone);
    	 agentIdNumberEdit = (EditText) view.findViewById(R.id.txt_idcode);
    	 agentIdNumberEdit.setText(UserInfo.agentIdNumber);
    	 idTypeSpinner = (Spinner) view.findViewById(R.id.param_spinner);
    	 
    	 // typeNames fills the spinner in the same order as typeCodes, so a spinner position also
    	 // indexes typeCodes.
    	 ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, certTypeInfo.typeNames);
    	 idTypeSpinner.setAdapter(arrayAdapter);
    	 idTypeSpinner.setSelection(findSelectedTypeIndex());
    	 dialogBuilder.setView(view);
    	 // Both listeners get this view and read the edits, the spinner and the shared UserInfo
    	 // through the static getters.
    	 dialogBuilder.setPositiveButton(getContext().getResources().getString(R.string.sb_sure), new InfoConfirmListener(this));
			dialogBuilder.setNegativeButton(getContext().getResources().getString(R.string.has_not_height_cancel), new InfoCancelListener(this));
			dialogBuilder.create();
			dialogBuilder.show();
    }
    /**
     * Returns the position of the first code equal to UserInfo.agentIdType, or 0 when none matches
     * or the type is null. Example: codes [A, B] and agentIdType "B" give 1.
     */
    private int findSelectedTypeIndex(){
    	 int index = 0;
    	 for (int i = 0; i < certTypeInfo.typeCodes.length; i++) {
    		 String typeCode = certTypeInfo.typeCodes[i];
			if(typeCode.equals(UserInfo.agentIdType)){
				return i;
			}
		}
		return index;
    }

    /**
     * 提交勾选的流水号
     */
    private void submitCheckedItems() {
        int count = 0;
        // checkedState must be non-null here; counting first means nothing is built or sent when
        // no row is checked.
        for (int i = 0; i < checkedState.length; i++) {
            if (checkedState[i] == 1) {
                count++;
            }
        }
        if (count > 0) {
            StringBuilder refId = new StringBuilder();
            StringBuilder cBuilder = new StringBuilder();

            refId.append("ctrlcount=1");
            refId.append("\n").append("ctrlid_0=36734");
            refId.append("\n").append("ctrlvalue_0=");
            // The first column of each checked row is joined with '|', and deleteCharAt then drops
            // the last one. Example: rows 0 and 2 checked, with first cells "A" and "C", end in
            // "A|C".
            for (int i = 0; i < checkedState.length; i++) {
                if (checkedState[i] == 1) {
                    refId.append(dataTable[i][0]).append("|");
                }
            }
            refId.deleteCharAt(refId.length() - 1);
            // queryType 1 adds the five cached organisation fields from UserInfo as controls 1 to
            // 5; any other type sends the ids alone.
            if(queryType==1){
            	cBuilder.append("ctrlcount=6");
            	cBuilder.append("\n").append("ctrlid_0=36734");
            	cBuilder.append("\n").append("ctrlvalue_0=").append(refId);
            	cBuilder.append("\n").append("ctrlid_1=36774");
            	cBuilder.append("\n").append("ctrlvalue_1=").append(UserInfo.legalPersonName);
            	cBuilder.append("\n").append("ctrlid_2=36775");
            	cBuilder.append("\n").append("ctrlvalue_2=").append(UserInfo.agentName);
            	cBuilder.append("\n").append("ctrlid_3=36776");
            	cBuilder.append("\n").append("ctrlvalue_3=").append(UserInfo.agentPhone);
            	cBuilder.append("\n").append("ctrlid_4=36777");
            	cBuilder.append("\n").append("ctrlvalue_4=").append(UserInfo.agentIdType);
            	cBuilder.append("\n").append("ctrlid_5=36778");
            	cBuilder.append("\n").append("ctrlvalue_5=").append(UserInfo.agentIdNumber);
            }else{
            	cBuilder.append("ctrlcount=1");
            	cBuilder.append("\n").append("ctrlid_0=36734");
            	cBuilder.append("\n").append("ctrlvalue_0=").append(refId);
            }        

            // The request goes out only in grid mode and only with a valid instance id; otherwise
            // the built text is discarded.
            if (layoutMode == GRID_LAYOUT) {
                int id = getInstanceId();
                if (id == -1) {
                    return;
                }
                ServiceFacade.postRequest(3047, submitFlowId, id, cBuilder.toString());
            }
        }
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /* ---------- 消息处理部分 ---------- */
    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
        	// With queryType 1 and status 10000 the cached details are loaded and shown for
        	// editing, and nothing is submitted here in that case.
        	if (queryType == 1&&kaihuStatus==10000) {
        		 loadUserInfo();
        		 showInfoDialog();
			}else{
				submitCheckedItems();
			}
        } else
            if (v.getId() == R.id.allSelect) {
                // No reply yet means there is nothing to toggle.
                if (checkedState == null) {
                    return;
                }
                if (allChecked) {
                    setAllChecked(1);
                    toggleButton.setText(R.string.all_unselect);
                    allChecked = false;
                } else {
                    setAllChecked(0);
                    toggleButton.setText(R.string.all_select);
                    allChecked = true;
                }
                // Redraws the rows with the new flags and enables agree only if a row is now
                // checked.
                listAdapter.refresh();
                updateAgreeState();
            }
    }

    /**
     * 更新是否可提交按钮状态
     */
    private void updateAgreeState() {
        // Agree is enabled while at least one flag is 1; a null array disables it.
        boolean hasChecked = false;
        if (checkedState != null) {
            for (int i = 0; i < checkedState.length; i++) {
                if (checkedState[i] == 1) {
                    hasChecked = true;
                    break;
                }
            }
        }
        setAgreeEnabled(hasChecked);
    }

    /**
     * 设置是否可以提交按钮状态
     */
    private void setAgreeEnabled(Boolean enabled) {
        // agreeButton is null outside grid mode, so this does nothing there.
        if (agreeButton != null) {
            agreeButton.setEnabled(enabled);
        }
    }

    /**
     * 设置checkedState数组为checked状态flag
     */
    private void setAllChecked(int checkState) {
        // checkedState must be non-null.
        for (int i = 0; i < checkedState.length; i++) {
            checkedState[i] = checkState;
        }
    }

    /* 切换全选或全不选 */
    private void updateToggleText() {
        // Keeps the toggle label in line with manual checks. Example: 3 of 3 checked with
        // allChecked true sets the unselect label and allChecked false, and unchecking one
        // switches it back. With zero rows, 0 equals 0 and counts as all checked.
        int count = 0;
        for (int i = 0; i < checkedState.length; i++) {
            if (checkedState[i] == 1) {
                count++;
            }
        }
        if (count == checkedState.length && allChecked) {
            toggleButton.setText(R.string.all_unselect);
            allChecked = false;
        } else
            if (count != checkedState.length && !allChecked) {
                toggleButton.setText(R.string.all_select);
                allChecked = true;
            }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only non-null values are acted on; other actions are stored in paramAction and otherwise
        // ignored.
        if (param.getValue() != null) {
            paramAction = param.getValue().toString();
            if ("agree".equals(paramAction)) {
                // Agreed: the checked rows are submitted, as the agree button does; nothing is
                // sent before the rows are listed or when none is checked.
                if (checkedState != null) {
                    submitCheckedItems();
                }
            } else if ("userclass".equals(paramAction)) {
                // Opens the dialog with whatever UserInfo already holds, without calling
                // loadUserInfo; certTypeInfo must already be set by a reply. The value is cleared,
                // so the same param object does not reopen the dialog.
                showInfoDialog();
                param.setValue(null);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (layoutMode == GRID_LAYOUT) {
            // Only grid rows hold this checkbox; toggling it here lets a tap anywhere on the row
            // change the check.
            CheckBox cBox = (CheckBox) view.findViewById(R.id.sContent);
            cBox.toggle();
        }
    }
    
    /**
     * 加载缓存到本地的数据
     * */
    private void loadUserInfo(){
    	// UserInfo is static and shared, so it is reset first; a missing key leaves the default
    	// value.
    	UserInfo = new OrgUserInfo(null);
    	// Each value is read from its own preference file under a key ending in accountKey, and
    	// saveUserInfo writes it back with the same pairs.
    	String frxm = SharedPrefs.getString(getContext(), "sb_xd_jgkh_frxm", "sb_key_xd_jgkh_frxm"+accountKey);
    	String jbrxm = SharedPrefs.getString(getContext(), "sb_xd_jgkh_jbrxm", "sb_key_xd_jgkh_jbrxm"+accountKey);
    	String jbrsj = SharedPrefs.getString(getContext(), "sb_xd_jgkh_jbrsj", "sb_key_xd_jgkh_jbrsj"+accountKey);
    	String jbrzjhm = SharedPrefs.getString(getContext(), "sb_xd_jgkh_jbrzjhm", "sb_key_xd_jgkh_jbrzjhm"+accountKey);
    	String jbrzjlx = SharedPrefs.getString(getContext(), "sb_xd_jgkh_jbrzjlx", "sb_key_xd_jgkh_jbrzjlx"+accountKey);
    	
    	// A null read keeps the default from the fresh OrgUserInfo.
    	if(frxm!=null){
    		UserInfo.legalPersonName = frxm;
    	}
    	if(jbrxm!=null){
			UserInfo.agentName=jbrxm;
		}
    	if(jbrsj!=null){
			UserInfo.agentPhone=jbrsj;
		}
    	if(jbrzjhm!=null){
			UserInfo.agentIdNumber=jbrzjhm;
		}
    	if(jbrzjlx!=null){
			UserInfo.agentIdType=jbrzjlx;
		}
    }
   
    
    /**
     * 保存信息到本地
     * */
    private void saveUserInfo(){
    	// Stores the current UserInfo fields under the same pairs loadUserInfo reads, so the next
    	// load restores them.
    	SharedPrefs.putString(getContext(), "sb_xd_jgkh_frxm", "sb_key_xd_jgkh_frxm"+accountKey, UserInfo.legalPersonName);
    	SharedPrefs.putString(getContext(), "sb_xd_jgkh_jbrxm", "sb_key_xd_jgkh_jbrxm"+accountKey, UserInfo.agentName);
    	SharedPrefs.putString(getContext(), "sb_xd_jgkh_jbrsj", "sb_key_xd_jgkh_jbrsj"+accountKey, UserInfo.agentPhone);
    	SharedPrefs.putString(getContext(), "sb_xd_jgkh_jbrzjhm", "sb_key_xd_jgkh_jbrzjhm"+accountKey, UserInfo.agentIdNumber);
    	SharedPrefs.putString(getContext(), "sb_xd_jgkh_jbrzjlx", "sb_key_xd_jgkh_jbrzjlx"+accountKey, UserInfo.agentIdType);
    }
    
    /* ---------- 供监听器和适配器访问的方法 ---------- */

    public static EditText getLegalNameEdit(JHLCkh ckh) {
        // These static accessors give the adapter, listeners and runnables access to private
        // state; arrays and views are returned as the live fields, so changes made through them
        // affect this instance.
        return ckh.legalNameEdit;
    }

    public static EditText getAgentNameEdit(JHLCkh ckh) {
        return ckh.agentNameEdit;
    }

    public static EditText getAgentPhoneEdit(JHLCkh ckh) {
        return ckh.agentPhoneEdit;
    }

    public static EditText getAgentIdNumberEdit(JHLCkh ckh) {
        return ckh.agentIdNumberEdit;
    }

    public static Spinner getIdTypeSpinner(JHLCkh ckh) {
        return ckh.idTypeSpinner;
    }

    public static OrgUserInfo getUserInfo() {
        // loadUserInfo replaces this object with a new one, so a reference taken earlier no longer
        // tracks later loads.
        return UserInfo;
    }

    public static CertTypeInfo getTypeInfo() {
        return certTypeInfo;
    }

    public static void callSetAllChecked(JHLCkh ckh, int checkState) {
        ckh.setAllChecked(checkState);
    }

    public static void callSetAgreeEnabled(JHLCkh ckh, Boolean enabled) {
        ckh.setAgreeEnabled(enabled);
    }

    public static String callBuildCtrlValue(JHLCkh ckh, int ctrlValue) {
        return ckh.buildCtrlValue(ctrlValue);
    }

    public static void callSaveUserInfo(JHLCkh ckh) {
        ckh.saveUserInfo();
    }

    public static void callSubmitCheckedItems(JHLCkh ckh) {
        ckh.submitCheckedItems();
    }

    public static String[][] getDataTable(JHLCkh ckh) {
        return ckh.dataTable;
    }

    public static int getLayoutMode(JHLCkh ckh) {
        return ckh.layoutMode;
    }

    public static LayoutInflater getInflater(JHLCkh ckh) {
        return ckh.inflater;
    }

    public static int[] getCheckedState(JHLCkh ckh) {
        // Null before the first reply and in list mode.
        return ckh.checkedState;
    }

    public static void callUpdateAgreeState(JHLCkh ckh) {
        ckh.updateAgreeState();
    }

    public static void callUpdateToggleText(JHLCkh ckh) {
        ckh.updateToggleText();
    }

    public static String getAlertTitle(JHLCkh ckh) {
        return ckh.alertTitle;
    }

    public static String getAlertContent(JHLCkh ckh) {
        return ckh.alertContent;
    }

    public static CheckListAdapter getListAdapter(JHLCkh ckh) {
        return ckh.listAdapter;
    }

    public static Button getToggleButton(JHLCkh ckh) {
        return ckh.toggleButton;
    }

}
