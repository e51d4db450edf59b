/*
 * Builds a menu page whose titles come from a string-array resource. onPageFinishInflate records
 * the app's external pictures directory, wires the back button and the list, and starts a
 * CacheCleanupThread. Tapping the back button dispatches a NavigateEvent; tapping the first or
 * second menu row dispatches a ShowFrameRequest for a different frame id. delAllFile and delFolder
 * call each other to remove a directory tree. getPicturesDir exposes the recorded directory to
 * other classes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;

import unnamed.CacheCleanupThread;
import unnamed.NavigateEvent;
import unnamed.PageView;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StringListAdapter;

public class LianXunFirstPage extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageView {
    private Button backButton;
    private StringListAdapter adapter;
    private String[] titles;
    private ListView listView;
    /**
     * Stays null until onPageFinishInflate runs, and getExternalFilesDir can itself return null
     * when external storage is unavailable.
     */
    private File picturesDir = null;

	public LianXunFirstPage(Context context) {
		super(context);

	}

	public LianXunFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
        // Assigned before CheckandDeleteFile starts its thread at the end of this method.
        picturesDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        backButton = (Button)this.findViewById(R.id.first_page_back_button);
        backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.main_list);
		titles = this.getContext().getResources().getStringArray(R.array.first_page_menu_lx);
		adapter = new StringListAdapter(this, null);
		adapter.setItems(titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		CheckandDeleteFile();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public int OnNotifyProcess(String action) {
		return 0;
	}
    
    @Override
    public void onClick(View v) {
        if(v == backButton)
            ServiceFacade.dispatch(new NavigateEvent(1));
    }

	@Override
	public void onForeground() {

	}
	
	
    /**
     * Static accessor for picturesDir; it returns null if called before onPageFinishInflate.
     */
    public static File getPicturesDir(LianXunFirstPage instance) {
        return instance.picturesDir;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only the first two rows lead anywhere, each to its own frame id; any other position does
        // nothing.
        switch(position) {
        case 0:
            ServiceFacade.dispatch(new ShowFrameRequest(1, 2822));
            break;
        case 1:
            ServiceFacade.dispatch(new ShowFrameRequest(1, 2825));
            break;
        default:
            break;
        }
	}
    
    /**
     * Deletes everything inside a directory, recursing into subdirectories, but keeps the
     * directory itself; a missing path or a plain file returns at once with nothing deleted.
     */
    public void delAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // A separator is added only when path lacks a trailing one, so "/a/" with "b" and "/a"
            // with "b" both give "/a/b".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // A subdirectory is emptied here and then passed to delFolder, which empties it again
            // and removes the directory itself.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);
                delFolder(path + "/" + tempList[i]);
            }
        }
    }
    
    /**
     * 删除文件夹
     */
    public void delFolder(String folderPath) {
        // File.delete removes only empty directories, so the contents must go first; errors are
        // printed and not rethrown.
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }
    }
    
    public void CheckandDeleteFile() {
    	// The cleanup runs on its own thread instead of the caller's.
    	CacheCleanupThread thread = new CacheCleanupThread(this);
    	thread.start();
    }




	@Override
	public void onBackground() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

}
