/*
 * Hosts a tab page with a RadioGroup and a ViewSwitcher, where PageType ordinals index both the
 * switcher's children and the pages array. Only slot 0 of pages gets a controller, the product
 * page found by id, and it starts as currentPage. Lifecycle calls, receive and request go to
 * currentPage when it is set, and parseRuntimeParam goes to the product page only while its tab is
 * checked.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import unnamed.PagenaviDismissListener;
import unnamed.PageView;
import unnamed.PageController;
import unnamed.LicenseProvider;
import unnamed.PageType;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;
import unnamed.AppHelper;
import unnamed.CachedItem;

public class PagenaviJDZXiNan extends LinearLayout
implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageView, PageController, LicenseProvider//资讯tabpage
{
    public static final String TAG = "PagenaviJDZZiXunXiNan";
    private RadioGroup tabGroup;
    private RadioButton zixunTab;
    private RadioButton comingSoonTab;
    private PagenaviZiXunProductXiNan productPage;
    private Button actionButton = null;
    private PageController currentPage;
    private ViewSwitcher switcher;
    /**
     * bindViews fills only slot 0; if showPage selects an empty slot, the forwarding methods do
     * nothing.
     */
    private PageController[] pages;

    public PagenaviJDZXiNan(Context context) {
        super(context);
    }

    public PagenaviJDZXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * currentPage is set only when the switcher is found; until then every forwarded call is
     * skipped.
     */
    private void bindViews() {
        this.pages = new PageController[2];
        this.switcher = ((ViewSwitcher) findViewById(2131101012));
        this.tabGroup = ((RadioGroup) findViewById(2131101009));
        this.zixunTab = ((RadioButton) findViewById(2131101010));
        this.comingSoonTab = ((RadioButton) findViewById(2131101011));
        if (this.tabGroup != null) {
            this.tabGroup.setOnCheckedChangeListener(this);
        }
        this.productPage = ((PagenaviZiXunProductXiNan) findViewById(2131101013));
        this.pages[0] = this.productPage;
        if (this.switcher != null) {
            this.switcher.setDisplayedChild(PageType.ZIXUN.ordinal());
            this.currentPage = this.productPage;
        }
    }

    /**
     * Switcher child and controller are picked by the same ordinal, so PageType's order must match
     * both the layout's child order and the pages array.
     */
    private void showPage(PageType pageType) {
        this.switcher.setDisplayedChild(pageType.ordinal());
        this.currentPage = this.pages[pageType.ordinal()];
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void lock() {

    }

    public void onActivity() {
        if (this.currentPage != null) {
            this.currentPage.onActivity();
        }
    }

    public void onBackground() {
        if (this.currentPage != null) {
            this.currentPage.onBackground();
        }
    }

    /**
     * The coming-soon tab never becomes the shown page: a dialog opens and setChecked moves the
     * check back to the zixun tab, which makes RadioGroup call this method again with the zixun
     * id. Both the nested and the outer call then forward onForeground and request to the current
     * page.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == this.zixunTab.getId()) {
            showPage(PageType.ZIXUN);
        } else if (checkedId == this.comingSoonTab.getId()) {
            showMsgDialog("即将上线，敬请期待！");
            this.zixunTab.setChecked(true);
        }
        onForeground();
        request();
    }

    public void onClick(View view) {
        if (view == this.actionButton)
            AppHelper.dispatchEvent(new RefreshEvent(1));
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void onForeground() {
        if (this.currentPage != null) {
            this.currentPage.onForeground();
        }
    }

    public void onPageFinishInflate() {
        if (this.currentPage != null)
            this.currentPage.onPageFinishInflate();
    }

    public void onRemove() {
        if (this.currentPage != null) {
            this.currentPage.onRemove();
        }
    }

    /**
     * A bundle arriving while the coming-soon tab is checked is dropped.
     */
    public void parseRuntimeParam(RequestBundle bundle) {
        if (this.tabGroup.getCheckedRadioButtonId() == this.zixunTab.getId()) {
            if (this.productPage != null)
                this.productPage.parseRuntimeParam(bundle);
        } else if (this.tabGroup.getCheckedRadioButtonId() == this.comingSoonTab.getId())
            ;
    }

    public void receive(CachedItem item) {
        if (this.currentPage != null) {
            this.currentPage.receive(item);
        }
    }

    public void request() {
        if (this.currentPage != null) {
            this.currentPage.request();
        }
    }

    /**
     * One close button only, with a PagenaviDismissListener bound to this page.
     */
    public void showMsgDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(2131296646));
        builder.setMessage(message);
        builder.setNegativeButton("关闭", new PagenaviDismissListener(this)).create();
        builder.show();
    }

    public void unlock() {

    }
}
