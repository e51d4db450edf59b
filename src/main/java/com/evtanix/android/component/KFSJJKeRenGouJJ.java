package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import unnamed.AdapterNotifier;
import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.CompanyChooserDialog;
import unnamed.CompanyClickListener;
import unnamed.CompanyItem;
import unnamed.DataMessage;
import unnamed.ErrorToast;
import unnamed.FundCodeWatcher;
import unnamed.FundRequest;
import unnamed.FundRequestModel;
import unnamed.HeaderUpdater;
import unnamed.KeRenGouHideKeyboardTask;
import unnamed.InstanceIdPool;
import unnamed.NoMatchToast;
import unnamed.RequestException;
import unnamed.RuleListener;
import unnamed.RuleReceiver;
import unnamed.ServiceFacade;

/**
 * 可认购基金: the funds open for subscription, asked on the trade gateway (frame 2604, page 2023,
 * "reqctrl=2027" with ctrl 36676 a fund code, 36685 a company, 36694/36695 the first row and the
 * row count). A six-digit code in the code field asks for that fund, clearing it asks for all
 * again; the company button lists the fund companies ("reqctrl=2026", asked once by a
 * {@link FundRequest}) and asks for the funds of the one chosen.
 */
public class KFSJJKeRenGouJJ extends FundOfferTable implements RuleListener, View.OnClickListener {
    public static final int PAGE_ID = 2023;

    private EditText codeInput;
    private Button companyButton;
    private boolean codeEdited = false;
    private boolean codeFiltered = false;
    private boolean requestAllowed = true;
    private int instanceId = -1;
    private FundRequest companyRequest;
    private ArrayList companyList = new ArrayList();
    private String[] companyLabels;
    private String[] companyValues;
    private int selectedCompany = -1;
    private CompanyClickListener companyClickListener;

    public KFSJJKeRenGouJJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        codeInput = (EditText) findViewById(R.id.kfsjj_rg_code);
        codeInput.addTextChangedListener(new FundCodeWatcher(this));
        companyButton = (Button) findViewById(R.id.kfsjj_rg_company);
        companyButton.setOnClickListener(this);
        companyClickListener = new CompanyClickListener(this, selectedCompany);
        initList(R.id.kfsjj_rg_list, R.id.kfsjj_rg_header);
    }

    public int getInstanceId() {
        return instanceId;
    }

    /** Takes the page's request id for the next fund query. */
    private void prepare() {
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void request() {
        prepare();
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "reqctrl=2027\nctrlcount=4\n"
                + "ctrlid_0=36676\nctrlvalue_0=\nctrlid_1=36685\nctrlvalue_1=\nctrlid_2=36694\nctrlvalue_2=0"
                + "\nctrlid_3=36695\nctrlvalue_3=20");
        companyRequest = new FundRequest(this);
        companyRequest.setListener(this);
        companyRequest.request();
    }

    /** The company button: the companies' chooser, once their list has come. */
    @Override
    public void onClick(View v) {
        post(new KeRenGouHideKeyboardTask(this, codeInput));
        if (companyList.size() > 0) {
            post(new CompanyChooserDialog(this));
        }
    }

    /** The company list, answered to the FundRequest: column 0 the name shown, 1 the value asked. */
    @Override
    public void receiveData(CachedItem item, RuleReceiver receiver) {
        if (item instanceof DataMessage) {
            DataMessage table = (DataMessage) item;
            int[] columns = table.getColumnIds();
            final ArrayList list = new ArrayList();
            for (int row = 0; columns != null && columns.length > 1 && row < table.getRowCount(); row++) {
                CompanyItem company = new CompanyItem(this);
                company.code = table.getColumn(columns[0])[row];
                company.name = table.getColumn(columns[1])[row];
                list.add(company);
            }
            post(new Runnable() {
                public void run() {
                    companyList = list;
                }
            });
        }
    }

    @Override
    protected Runnable createErrorToast() {
        return new ErrorToast(this);
    }

    @Override
    protected BaseListModel createTableModel() {
        return new FundRequestModel(this);
    }

    @Override
    protected Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles) {
        return new HeaderUpdater(this, (FundRequestModel) tableModel, titles);
    }

    @Override
    protected Runnable createListRefresh() {
        return new AdapterNotifier(this);
    }

    @Override
    protected Runnable createNoRowsToast() {
        return new NoMatchToast(this);
    }

    /** The code watcher, the company chooser and its listener read and set the page's state here. */
    public static EditText getCodeInput(KFSJJKeRenGouJJ page) {
        return page.codeInput;
    }

    public static void setCodeEdited(KFSJJKeRenGouJJ page, boolean edited) {
        page.codeEdited = edited;
    }

    public static boolean isCodeFiltered(KFSJJKeRenGouJJ page) {
        return page.codeFiltered;
    }

    public static void setCodeFiltered(KFSJJKeRenGouJJ page, boolean filtered) {
        page.codeFiltered = filtered;
    }

    public static boolean isRequestAllowed(KFSJJKeRenGouJJ page) {
        return page.requestAllowed;
    }

    /** A code query follows under a fresh request id; with a code the list is filtered by it. */
    public static void prepareRequest(KFSJJKeRenGouJJ page) {
        page.prepare();
        page.codeFiltered = page.codeInput.length() > 0;
    }

    public static ArrayList getCompanyList(KFSJJKeRenGouJJ page) {
        return page.companyList;
    }

    public static String[] getCompanyLabels(KFSJJKeRenGouJJ page) {
        return page.companyLabels;
    }

    public static void setCompanyLabels(KFSJJKeRenGouJJ page, String[] labels) {
        page.companyLabels = labels;
    }

    public static String[] getCompanyValues(KFSJJKeRenGouJJ page) {
        return page.companyValues;
    }

    public static void setCompanyValues(KFSJJKeRenGouJJ page, String[] values) {
        page.companyValues = values;
    }

    public static int getSelectedCompany(KFSJJKeRenGouJJ page) {
        return page.selectedCompany;
    }

    public static void setSelectedCompany(KFSJJKeRenGouJJ page, int index) {
        page.selectedCompany = index;
        page.companyButton.setText(page.companyLabels[index]);
    }

    public static CompanyClickListener getCompanyClickListener(KFSJJKeRenGouJJ page) {
        return page.companyClickListener;
    }
}
