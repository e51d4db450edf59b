/*
 * Callback interface receiving an updated time split into day, hour and minute.
 */
package unnamed;

public interface DateTimeListener {    // 更新日期
    void datetimeUpdated(int day, int hour, int minute);
}
