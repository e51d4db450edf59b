/*
 * Gathers device identifiers and configuration values into one CRLF-separated key=value text
 * block. Files are opened by name from app-private storage, with bundled assets as the fallback.
 * config.properties and svnver.properties are each loaded lazily on first lookup and cached in
 * fields. Their values feed buildDeviceInfo together with telephony IDs, the Wi-Fi MAC address,
 * screen size and build data. buildDeviceInfo and getMacAddress need a non-null Context.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfoProvider {
   private Context context;
   /**
    * Holds the loaded file after the first successful load. It stays null when the file cannot be
    * opened, so each later lookup tries the load again.
    */
   private ConfigProperties configFile;
   private ConfigProperties svnVersionFile;

   public DeviceInfoProvider(Context ctx) {
      super();
      this.context = ctx;
   }

   /**
    * Returns null rather than throwing when no stream can be opened. The stream is closed even if
    * parsing fails, and a load IOException propagates to the caller.
    */
   private ConfigProperties loadProperties(String filename) throws IOException {
      InputStream is = this.openInputStream(filename);
      ConfigProperties props = null;
      if (is != null) {
         try {
            props = new ConfigProperties();
            props.load(new InputStreamReader(is, "UTF-8"));
         } finally {
            is.close();
         }
      }

      return props;
   }

   public InputStream openInputStream(String filename) {
      // Strips one leading slash because openFileInput rejects names containing a path separator,
      // e.g. "/config.properties" becomes "config.properties".
      if (filename.startsWith("/")) {
         filename = filename.substring(1);
      }

      InputStream is = null;
      // Returns null with no Context. Private files take precedence, and assets are tried only
      // when the private file is missing or its name is rejected. Any other exception returns null
      // without trying assets.
      if (this.context != null) {
         try {
            is = this.context.openFileInput(filename);
         } catch (FileNotFoundException e) {
            try {
               is = this.context.getAssets().open(filename);
            } catch (IOException ei) {
               ei.printStackTrace();
            }
         } catch (IllegalArgumentException e) {
            try {
               is = this.context.getAssets().open(filename);
            } catch (IOException ei2) {
               ei2.printStackTrace();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return is;
   }

   public String buildDeviceInfo() {
      // StringBuffer appends any null value gathered here as the text "null", so missing
      // identifiers still produce a key line.
      TelephonyManager tm = (TelephonyManager)this.context.getSystemService("phone");
      String imei = tm.getDeviceId();
      String sim = tm.getSimSerialNumber();
      String imsi = tm.getSubscriberId();
      String macAddr = this.getMacAddress();
      String app = this.getConfigValue("app");
      String vfor = this.getConfigValue("for");
      String progid = this.getConfigValue("progid");
      String net = this.getConfigValue("net");
      String qsid = this.getConfigValue("qsid");
      String sourceid = this.getConfigValue("sourceid");
      String spcode = this.getConfigValue("spcode");
      String channelid = this.getConfigValue("channelid");
      String type = this.getConfigValue("type");
      String svnversion = this.getSvnValue("svnver");
      String dev = this.getConfigValue("dev");
      // A missing or empty type falls back to the device model name.
      if (type == null || "".equals(type)) {
         type = Build.MODEL;
      }

      StringBuffer sb = new StringBuffer();
      // Every line ends with CRLF, and the font sizes and version entries that follow are the same
      // on every call.
      sb.append("ScreenWidth=").append(StringUtils.getScreenWidth()).append("\r\n");
      sb.append("ScreenHeight=").append(StringUtils.getScreenHeight()).append("\r\n");
      sb.append("CommonFontHeight=18\r\n");
      sb.append("CommonFontWidth=8\r\n");
      sb.append("SmallFontHeight=10\r\n");
      sb.append("SmallFontWidth=10\r\n");
      sb.append("realdata=true\r\n");
      sb.append("time2012=1\r\n");
      sb.append("AppletVersion=G037.08.47.1.32\r\n");
      // SvnVersion is written only when non-empty, whereas the config keys below are written even
      // when absent.
      if (svnversion != null && !"".equals(svnversion)) {
         sb.append("SvnVersion=" + svnversion + "\r\n");
      }

      sb.append("app=").append(app).append("\r\n");
      sb.append("for=").append(vfor).append("\r\n");
      sb.append("progid=").append(progid).append("\r\n");
      sb.append("net=").append(net).append("\r\n");
      sb.append("qsid=").append(qsid).append("\r\n");
      sb.append("sourceid=").append(sourceid).append("\r\n");
      sb.append("spcode=").append(spcode).append("\r\n");
      sb.append("channelid=").append(channelid).append("\r\n");
      sb.append("type=").append(type).append("\r\n");
      sb.append("udid=").append(imei).append("\r\n");
      sb.append("sim=").append(sim).append("\r\n");
      sb.append("imsi=").append(imsi).append("\r\n");
      sb.append("macA=").append(macAddr).append("\r\n");
      sb.append("sdk=").append(Build.VERSION.SDK).append("\r\n");
      sb.append("sdkn=").append(Build.VERSION.RELEASE).append("\r\n");
      sb.append("CA=").append("4\r\n");
      // dev is written only if it has non-whitespace content, but its untrimmed value is what gets
      // appended.
      if (dev != null && !"".equals(dev.trim())) {
         sb.append("dev=" + dev + "\r\n");
      }

      return sb.toString();
   }

   public String getMacAddress() {
      // Returns null when there is no Wi-Fi service or no connection info.
      WifiManager wm = (WifiManager)this.context.getSystemService("wifi");
      if (wm == null) {
         return null;
      } else {
         WifiInfo wi = wm.getConnectionInfo();
         return wi == null? null: wi.getMacAddress();
      }
   }

   /**
    * Loads config.properties once. An IOException during the load returns null for this call and
    * leaves the cache empty, so the next call retries.
    */
   public String getConfigValue(String key) {
      String value = null;
      if (this.configFile == null) {
         try {
            this.configFile = this.loadProperties("config.properties");
         } catch (IOException e) {
            return value;
         }
      }

      value = this.configFile == null? null: this.configFile.getProperty(key);
      return value;
   }

   /**
    * Same as getConfigValue.
    */
   public String getValue(String key) {
      return getConfigValue(key);
   }

   /**
    * Uses the same lazy load-and-cache steps as getConfigValue, but reads svnver.properties.
    */
   public String getSvnValue(String key) {
      String value = null;
      if (this.svnVersionFile == null) {
         try {
            this.svnVersionFile = this.loadProperties("svnver.properties");
         } catch (IOException e) {
            return value;
         }
      }

      value = this.svnVersionFile == null? null: this.svnVersionFile.getProperty(key);
      return value;
   }

   /**
    * Returns null when the file cannot be opened, when available() reports 0, or when the read
    * throws. The stream is closed in every case.
    */
   public byte[] readFileBytes(String fileName) {
      InputStream is = this.openInputStream(fileName);
      if (is != null) {
         try {
            int available = is.available();
            if (available == 0) {
               return null;
            }

            // The array length comes from available(), and a single read call fills it.
            byte[] bytes = new byte[available];
            is.read(bytes);
            return bytes;
         } catch (IOException e) {
            return null;
         } finally {
            try {
               is.close();
            } catch (IOException e) {
            }
         }
      }

      return null;
   }
}
