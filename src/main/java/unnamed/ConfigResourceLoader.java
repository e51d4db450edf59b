/*
 * Abstract loader that reads bundled assets and properties files through storage primitives that
 * subclasses supply. openResource maps a numeric id to a fixed asset name, and loadResource takes
 * a path; both wrap the stream in a DataReader. Four properties files are loaded lazily into
 * cached fields, either all at once by loadAllProperties or one at a time by the matching getter.
 * A missing asset or a failed load leaves its field null, so the next access tries again.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public abstract class ConfigResourceLoader {

	protected BaseManager context;

	public ConfigResourceLoader(BaseManager manager) {
		context = manager;
	}
	
	/**
     * 加载properties配置文件
     * @param name
     * @throws java.io.IOException
     */
    private ConfigProperties loadProperties(String name) throws IOException{
    	// A null stream from openAssetStream yields null rather than empty properties, so a
    	// caller's cache field stays null. The stream is decoded as UTF-8 before parsing.
    	ConfigProperties properties = null;
    	InputStream is = openAssetStream(name);
    	if (is != null) {
    		properties = new ConfigProperties();
    		properties.load(new InputStreamReader(is, "UTF-8"));
    		is.close();
    	}
    	return properties;
    }
	
	/**
	 * 根据文件id打开资源文件
	 * 
	 * @param fileId
	 *            — 文件id
	 */
	public DataReader openResource(int fileId) {
		// Id 1 picks resource_other.dat when the application exists and its mode is 10000,
		// otherwise resource.dat. Id 2 and any id without a case leave the stream null, and the
		// method then returns null.
		DataReader reader = null;
		InputStream is = null;
		switch (fileId) {
		case 1:
	        if(HexinApplication.getInstance() != null && 
	                HexinApplication.getInstance().getMode() == 10000 ){
			    is = openAssetStream("resource_other.dat");
	        } else {
			    is = openAssetStream("resource.dat");
	        }
			break;
		case 2:
			is = null;
			break;
		case 3:
			is = openAssetStream("rule_node_res.dat");
			break;
		case 4:
			is = openAssetStream("content_res.dat");
			break;
		case 5:
			is = openAssetStream("content_res.idx");
			break;
		case 13:
			is = openAssetStream("function.xml");
			break;
		default:
			break;
		}
		if (is != null) {
			reader = new DataReader(is);
		}
		return reader;
	}

	public DataReader loadResource(String path) {
		if (path != null && path.length() != 0) {
			InputStream is = null;
			try {
				is = openAssetStream(path);
				// A stream that reports zero available bytes is treated like a missing asset: it
				// is closed and null is returned.
				if (is != null && is.available() > 0) {
					return new DataReader(is);
				}
				PdfDownloadThread.closeQuietly(is);
			} catch (IOException e) {
				PdfDownloadThread.closeQuietly(is);
				return null;
			}
		}
		return null;
	}

	private ConfigProperties stringProps;
	private ConfigProperties appConfigProps;
	private ConfigProperties debugProps;
	private ConfigProperties curveProps;

	/**
	 * Each file is loaded only while its field is still null, so repeated calls are cheap. IO
	 * errors are printed for string and appconfig, while those for debug and curve are dropped
	 * silently.
	 */
	public void loadAllProperties() {
		if (stringProps == null) {
			try {
				stringProps = loadProperties("string.properties");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (appConfigProps == null) {
			try {
				appConfigProps = loadProperties("appconfig.properties");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (debugProps == null) {
			try {
				debugProps = loadProperties("debug.properties");
			} catch (IOException e) {
			}
		}
		if(curveProps == null){//绘制曲线相关参数
			try {
				curveProps = loadProperties("curve.properties");
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Loads string.properties on first use. Returns null on an IO error, a missing file or a
	 * missing key.
	 */
	public String getString(String key) {
		if (stringProps == null) {
			try {
				stringProps = loadProperties("string.properties");
			} catch (IOException e) {
				return null;
			}
		}
		return stringProps == null ? null : stringProps.getProperty(key);
	}

	public String getDebugString(String key) {
		if (debugProps == null) {
			try {
				debugProps = loadProperties("debug.properties");
			} catch (IOException e) {
				return null;
			}
		}
		return debugProps == null ? null : debugProps.getProperty(key);
	}
	
	public String getCurveString(String key){
		if(curveProps == null){
			try {
				curveProps = loadProperties("curve.properties");
			} catch (IOException e) {
				return null;
			}
		}
		return curveProps == null ? null : curveProps.getProperty(key);
	}

	public abstract boolean hasStorage();

	/** Callers' name for hasStorage: false only when the SIM card is absent. */
	public boolean hasSimCard() {
		return hasStorage();
	}
	/**
	 * Every loader above relies on a null return from this method to detect a missing asset.
	 */
	public abstract InputStream openAssetStream(String assetPath);
	public abstract OutputStream openAssetOutput(String assetPath);
	public abstract boolean deleteFile(String filePath);
	public abstract InputStream openFileStream(String filePath);
	public abstract OutputStream openFileOutput(String filePath);
	public abstract int getFileLength(String filePath);
	public abstract boolean saveInt(String key, int value);
	public abstract void saveBoolean(String key, boolean value);

}
