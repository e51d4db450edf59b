/*
 * Callback interface that receives download progress as completed and total byte counts, plus a
 * completion notice carrying a file name.
 */
package unnamed;

public abstract interface DownloadListener
{
  public abstract void onDownloadProgress(String version, long completeSize, long fileSize);

  public abstract void onDownloadfinish(String context, String fileName);
}
