/*
 * Prints filtered log lines to standard output through one lazily created shared instance,
 * prefixing each line with the provider's name and a level label.
 */
package unnamed;

/**
 * 操作日志记录类
 *
 */
public class ConsoleLogger {

	private static ConsoleLogger instance = null;

	private int level = 7;

	private ConsoleLogger(){

		level = 2;
	}

	public static void reset() {

		instance = null;
	}

	private void logMessage(ServerProvider provider, Object message, int lvl){

		String str = null;
		if (message instanceof Throwable) {
			Throwable ex = (Throwable) message;
			// A Throwable prints as its class name and message, e.g. java.io.IOException{disk
			// full}; a null message prints "null".
			str = ex.getClass().getName() + "{"+ex.getMessage()+"}";
		}
		else if(message != null){

			str = message.toString();
		}

		str = provider.getName() + " [" + levelName(lvl) + "] - "+str;

		System.out.println(str);
	}

	public static ConsoleLogger getInstance(){

		if(instance == null){

			instance = new ConsoleLogger();
			// Replaces the constructor's 2, so each new instance, even one built after reset,
			// starts at 1 and both debug and warn print.
			instance.setLevel(1);
		}

		return instance;
	}

	private String levelName(int lvl){

		switch(lvl){
		  case 1: return "ALL";
		  case 2: return "DEBUG";
		  case 3: return "INFO";
		  case 4: return "WARN";
		  case 5: return "ERROR";
		  case 6: return "FATAL";
		  case 7: return "OFF";
		  default: return "";
		}
	}

	public void setLevel(int level){

		this.level = level;
	}

	public void debug(ServerProvider provider, Object message){

		// Logs at level 3, so setLevel(4) silences this method while warn still prints.
		if(/*INFO*/3 >= level){

			logMessage(provider, message, /*INFO*/3);
		}
	}

	public void warn(ServerProvider provider, Object message){

		if(/*WARN*/4 >= level){

			logMessage(provider, message, /*WARN*/4);
		}
	}
}
