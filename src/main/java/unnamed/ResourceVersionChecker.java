/*
 * Clears the app's stored data when the bundled resource version differs from the one recorded on
 * disk. The constructor reads resource_version from the appconfig.properties asset. checkVersion
 * reads the version from a vc_<n> marker file; on a mismatch it deletes the contents of the files,
 * databases and cache directories and writes a marker for the new version. The marker sits in the
 * files directory, so the wipe removes the old one before the new one is written.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceVersionChecker {
   /**
    * Version from the asset; it stays 0 when the asset cannot be loaded.
    */
   private int resourceVersion;
   /**
    * Version read from the marker by checkVersion; writeVersionMarker uses it to find the old
    * marker.
    */
   private int currentVersion;
   /**
    * With a null context every step does nothing, except that readVersionMarker returns
    * Integer.MAX_VALUE.
    */
   private Context context;

   public ResourceVersionChecker(Context context) {
      this.context = context;

      ConfigProperties config = this.loadAsset("appconfig.properties");
      if(config != null) {
         String version = config.getProperty("resource_version");
         // A missing or non-numeric resource_version makes parseInt throw NumberFormatException
         // out of the constructor.
         this.resourceVersion = Integer.parseInt(version);
      }
   }

   /**
    * Returns the asset parsed as UTF-8 properties, or null when there is no context or when
    * opening or reading fails.
    */
   private ConfigProperties loadAsset(String path) {
      ConfigProperties properties = null;
      if(this.context != null) {
         // Asset paths are relative, so a leading slash is stripped: "/appconfig.properties"
         // becomes "appconfig.properties".
         if(path.startsWith("/")) {
            path = path.substring(1);
         }

         try {
            InputStream stream = this.context.getAssets().open(path);
            if(stream != null) {
               properties = new ConfigProperties();
               InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
               properties.load(reader);
               stream.close();
            } else {
               properties = null;
            }
         } catch (FileNotFoundException notFound) {
            try {
               this.context.getAssets().open(path);
            } catch (IOException e) {
               e.printStackTrace();
            }
         } catch (IllegalArgumentException illegalArgument) {
            try {
               this.context.getAssets().open(path);
            } catch (IOException e) {
               e.printStackTrace();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return properties;
   }

   // Deletes everything in the app's files, databases and cache directories
   private void clearCache() {
      int index;
      if(this.context != null) {
         File filesDir = this.context.getFilesDir();
         File[] files = filesDir.listFiles();
         if(files != null) {
            index = 0;

            // Files directory entries go first, then databases, then cache; if the files or
            // databases directory cannot be listed, the directories after it are not visited.
            while(true) {
               if(index >= files.length) {
                  String filesPath = filesDir.getAbsolutePath();
                  // The databases path is everything before the last "files" in the files path
                  // plus "databases", so ".../app/files" gives ".../app/databases"; the cache path
                  // is built the same way.
                  String databasesPath = filesPath.substring(0, filesPath.lastIndexOf("files")) + "databases";
                  File[] databaseFiles = (new File(databasesPath)).listFiles();
                  if(databaseFiles != null) {
                     int databaseIndex = 0;

                     while(true) {
                        if(databaseIndex >= databaseFiles.length) {
                           String dataPath = filesDir.getAbsolutePath();
                           String cachePath = dataPath.substring(0, dataPath.lastIndexOf("files")) + "cache";
                           File[] cacheFiles = (new File(cachePath)).listFiles();
                           if(cacheFiles != null) {
                              index = 0;

                              while(true) {
                                 if(index >= cacheFiles.length) {
                                    break;
                                 }

                                 this.deleteRecursively(cacheFiles[index]);
                                 ++index;
                              }
                           }
                           break;
                        }

                        this.deleteRecursively(databaseFiles[databaseIndex]);
                        ++databaseIndex;
                     }
                  }
                  break;
               }

               this.deleteRecursively(files[index]);
               ++index;
            }
         }
      }

   }

   // Deletes a file, or a directory together with everything below it
   private void deleteRecursively(File file) {
      // Children are deleted first, because File.delete removes only an empty directory.
      File[] children = file.listFiles();
      if(children != null) {
         for(File child : children) {
            this.deleteRecursively(child);
         }
      }
      // A failed delete is not reported; File.delete just returns false.
      file.delete();
   }

   // Reads the version from the single "vc_<version>" marker file in the files directory
   private int readVersionMarker() {
      // 0 means no usable marker: none, more than one, or a suffix that is not a number.
      int version = 0;
      if(this.context != null) {
         File filesDir = this.context.getFilesDir();
         VersionFileFilter filter = new VersionFileFilter(this, filesDir);
         File[] markers = filesDir.listFiles(filter);
         if((markers != null?markers.length:0) == 1) {
            // A marker named "vc_12" gives the suffix "12", parsed to 12.
            String suffix = markers[0].getName().substring("vc_".length());

            try {
               int parsed = Integer.parseInt(suffix);
               version = parsed;
            } catch (NumberFormatException e) {
               ;
            }
         }
      } else {
         version = Integer.MAX_VALUE;
      }

      return version;
   }

   /**
    * Creates "vc_<resourceVersion>" in the files directory after removing the marker for
    * currentVersion, if there is one; a failure to create is printed and no marker exists until
    * the next check.
    */
   private void writeVersionMarker() {
      if(this.context != null) {
         File filesDir = this.context.getFilesDir();
         File marker = new File(filesDir, "vc_" + this.resourceVersion);

         try {
            if(this.currentVersion != 0) {
               File oldMarker = new File(filesDir, "vc_" + this.currentVersion);
               if(oldMarker.exists()) {
                  oldMarker.delete();
               }
            }

            marker.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
            return;
         }
      }

   }

   /**
    * The marker is read on every call. Example: asset version 3 and no marker reads as 0, so data
    * is cleared and vc_3 written; the next call reads 3 and does nothing. With asset version 0 and
    * no marker the two match, so nothing is cleared.
    */
   public void checkVersion() {
      boolean changed = false;
      this.currentVersion = this.readVersionMarker();
      if(this.currentVersion != this.resourceVersion) {
         this.clearCache();
         changed = true;
      }

      // The marker is written only after a wipe, since clearCache has just deleted the old one.
      if(changed) {
         this.writeVersionMarker();
      }

   }
}
