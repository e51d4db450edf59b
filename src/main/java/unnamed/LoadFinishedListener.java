/*
 * Callback that receives a single string once loading has finished.
 */
package unnamed;

/**
 * 加载完毕回调
 */

public interface LoadFinishedListener {
	
    public void onLoadFinished(String stackInPageProtocol);
    
}
