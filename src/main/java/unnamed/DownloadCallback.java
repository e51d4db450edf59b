package unnamed;

/**
 * The JDZ message page's side of a PDF download: it is told when the loading has finished.
 */
public interface DownloadCallback extends LoadFinishedListener {
}
