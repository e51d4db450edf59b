/*
 * Callback interface; cookieUpdated receives the new cookie value as a string.
 */
package unnamed;

public interface CookieListener {  // 更新Cookie
    void cookieUpdated(String cookie);
}
