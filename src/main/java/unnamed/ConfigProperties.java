package unnamed;

import java.util.Properties;

/**
 * Key/value settings read from a properties file (appconfig.properties, config.properties,
 * svnver.properties, ...); load, get and getProperty come from Properties.
 */
public class ConfigProperties extends Properties {
}
